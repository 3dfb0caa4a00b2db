/*
 * Shows a popup for choosing among three app-drawer layouts, horizontal, vertical and vertical
 * with sections, and marks the chosen one. The constructor inflates the menu layout into a
 * focusable popup that closes on an outside touch, and makes this object the click listener of
 * each row. A click maps the row id to a mode string and saves it through
 * ImageUtils.saveDrawerStyle. It then recolors the rows with applyMode and dismisses the popup.
 * applyMode gives the chosen row's label and icon the selected color and the other two rows the
 * normal color.
 */
package com.c.m.a.allapps;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.image.util.ImageUtils;
import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AllAppsHostFactory;

public class SortMenu implements View.OnClickListener {
    /**
     * Last mode picked in this menu; only onClick sets it.
     */
    public String mode;
    public PopupWindow popup;
    public ImageView verticalIcon, verticalSectionIcon, horizontalIcon;
    public TextView verticalLabel, verticalSectionLabel, horizontalLabel;
    public LayoutInflater inflater;
    public Context context;
    public AllAppsHost host;

    public int popupWidth;

    public SortMenu(Context context) {
        this.host = AllAppsHostFactory.get(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(LayoutRes.all_apps_menu, null);
        // -2 is WRAP_CONTENT for both width and height; true makes the popup focusable.
        this.popup = new PopupWindow(contentView, -2, -2, true);
        this.popup.setTouchable(true);
        this.popup.setFocusable(true);
        // Color 0 is fully transparent, so the popup has a background drawable that draws nothing.
        this.popup.setBackgroundDrawable(new ColorDrawable(0));
        this.popup.setOutsideTouchable(true);
        this.popup.setAnimationStyle(Styles.popupWindowAnim);
        // Measuring with 0, an unspecified spec, gives the content its natural size before the
        // popup is first shown.
        this.popup.getContentView().measure(0, 0);
        LinearLayout horizontal = (LinearLayout) contentView.findViewById(LauncherIds.ll_horizontal);
        LinearLayout vertical = (LinearLayout) contentView.findViewById(LauncherIds.ll_vertical);
        LinearLayout verticalSection = (LinearLayout) contentView.findViewById(LauncherIds.ll_vertical_section);

        this.verticalIcon = (ImageView) contentView.findViewById(LauncherIds.iv_vertical);
        this.verticalSectionIcon = (ImageView) contentView.findViewById(LauncherIds.iv_vertical_section);
        this.horizontalIcon = (ImageView) contentView.findViewById(LauncherIds.iv_horizontal);
        this.verticalLabel = (TextView) contentView.findViewById(LauncherIds.tv_vertical);
        this.verticalSectionLabel = (TextView) contentView.findViewById(LauncherIds.tv_vertical_section);
        this.horizontalLabel = (TextView) contentView.findViewById(LauncherIds.tv_horizontal);
        horizontal.setOnClickListener(this);
        vertical.setOnClickListener(this);
        verticalSection.setOnClickListener(this);

    }

    public void onClick(View view) {
        String mode;
        // A click from any other view returns early, without saving, recoloring or dismissing.
        int id = view.getId();
        if (id == LauncherIds.ll_horizontal) {
            mode = "horizontal";
        } else if (id == LauncherIds.ll_vertical) {
            mode = "vertical";
        } else if (id != LauncherIds.ll_vertical_section) {
            return;
        } else {
            mode = "vertical_section";
        }
        // The choice is saved before the rows are recolored and the popup closes.
        ImageUtils.saveDrawerStyle(this.context, mode);
        this.mode = mode;
        applyMode(this.mode);
        this.popup.dismiss();
    }

    public final void applyMode(String mode) {
        int selColor = this.context.getResources().getColor(ColorRes.all_apps_menu_selected_color);
        int normalColor = this.context.getResources().getColor(ColorRes.all_apps_menu_normal_color);
        // -1 stands for an unknown mode, which reaches the default branch and leaves all colors
        // unchanged.
        byte b = -1;
        // This is a string switch: each hash case is confirmed with equals, so only an exact mode
        // string sets b.
        switch (mode.hashCode()) {
            case -1984141450:
                if (mode.equals("vertical")) {
                    b = 0;
                    break;
                }
                break;
            case -269502692:
                if (mode.equals("vertical_section")) {
                    b = 2;
                    break;
                }
                break;
            case 1387629604:
                if (mode.equals("horizontal")) {
                    b = 1;
                    break;
                }
                break;
        }
        // Cases 0 and 2 break to the shared tail that resets the horizontal row. Case 1 returns
        // early because it has already made the horizontal row the selected one.
        switch (b) {
            case 0:
                this.verticalLabel.setTextColor(selColor);
                this.verticalIcon.setColorFilter(selColor);
                this.verticalSectionLabel.setTextColor(normalColor);
                this.verticalSectionIcon.setColorFilter(normalColor);
                break;
            case 1:
                this.verticalSectionLabel.setTextColor(normalColor);
                this.verticalSectionIcon.setColorFilter(normalColor);
                this.verticalLabel.setTextColor(normalColor);
                this.verticalIcon.setColorFilter(normalColor);
                this.horizontalLabel.setTextColor(selColor);
                this.horizontalIcon.setColorFilter(selColor);
                return;
            case 2:
                this.verticalSectionLabel.setTextColor(selColor);
                this.verticalSectionIcon.setColorFilter(selColor);
                this.verticalLabel.setTextColor(normalColor);
                this.verticalIcon.setColorFilter(normalColor);
                break;
            default:
                return;
        }
        // Runs only for the two vertical modes.
        this.horizontalLabel.setTextColor(normalColor);
        this.horizontalIcon.setColorFilter(normalColor);
    }
}
