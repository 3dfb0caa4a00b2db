/*
 * One tab in the strip: a frame that inflates the tab item layout, shows a title, reports tabId as
 * its view id and switches text colour and size when selected.
 */
package com.talvilio.store.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talsano.theme.ColorIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;

public class ThemeTabItem extends FrameLayout {

    public TextView titleView;
    public Context context;


    /**
     * Set, along with title, only by the three-argument constructor; the XML constructors leave
     * tabId at 0 and title null.
     */
    public int tabId;
    public String title;

    public ThemeTabItem(Context context, int itemId, String title) {
        super(context);
        this.context = context;
        this.tabId = itemId;
        this.title = title;
        // initView copies title into the text view, so it must run after title is assigned.
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {

        LayoutInflater.from(context).inflate(LayoutIds.theme_tab_item, this, true);

        titleView = (TextView) findViewById(IdResources.textview);
        titleView.setText(title);

    }


    /**
     * Returns tabId instead of the id set through setId or XML.
     */
    @Override
    public int getId() {
        return tabId;
    }

    /**
     * @param selected 设置是否被选中，如果被选中，则字体大小会变大
     */
    @Override
    public void setSelected(boolean selected) {

        if (selected) {
            int color = getResources().getColor(ColorIds.theme_store_text_selected_color);
            titleView.setTextColor(color);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            titleView.setTextColor(0xFF6C6C6C);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

    }
}
