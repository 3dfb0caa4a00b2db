/*
 * Applies the choices made in the filter popup. It reads the selected label from each of four
 * FlowLayouts and stores it in the activity's style, shape, colour and life fields. It then
 * rebuilds the activity's label list, asks the activity to filter and closes the popup. The new
 * values are stored before requestFilter runs, so that call sees the current selection.
 */
package com.talvilio.store.theme.support;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talvilio.store.theme.NewThemeTabActivity;
import com.talvilio.store.theme.util.FlowLayout;

public class FilterApplyListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;
    public final FlowLayout filterLayout1;
    public final FlowLayout filterLayout2;
    public final FlowLayout filterLayout3;
    public final FlowLayout filterLayout4;
    public final PopupWindow popupWindow;

    public FilterApplyListener(NewThemeTabActivity activity, FlowLayout filterLayout1, FlowLayout filterLayout2, FlowLayout filterLayout3, FlowLayout filterLayout4, PopupWindow popupWindow) {
        this.activity = activity;
        this.filterLayout1 = filterLayout1;
        this.filterLayout2 = filterLayout2;
        this.filterLayout3 = filterLayout3;
        this.filterLayout4 = filterLayout4;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        String label1 = this.filterLayout1.getLabelSeletcedPosition();
        String label2 = this.filterLayout2.getLabelSeletcedPosition();
        String label3 = this.filterLayout3.getLabelSeletcedPosition();
        String label4 = this.filterLayout4.getLabelSeletcedPosition();
        
        // Each field follows one rule: no selection clears it to null, a selected label replaces
        // it, and a null label with something selected keeps the previous value.
        this.activity.selectedStyle = this.filterLayout1.isNoneSelected() ? null : (label1 == null ? this.activity.selectedStyle : label1);
        this.activity.selectedShape = this.filterLayout2.isNoneSelected() ? null : (label2 == null ? this.activity.selectedShape : label2);
        this.activity.selectedColor = this.filterLayout3.isNoneSelected() ? null : (label3 == null ? this.activity.selectedColor : label3);
        this.activity.selectedLife = this.filterLayout4.isNoneSelected() ? null : (label4 == null ? this.activity.selectedLife : label4);
        
        this.activity.selectedLabels.clear();
        // The list is cleared and refilled in place, keeping the same list object, from the four
        // values just stored.
        this.activity.selectedLabels.addAll(this.activity.getSelectedLabels(
            this.activity.selectedStyle, 
            this.activity.selectedShape, 
            this.activity.selectedColor, 
            this.activity.selectedLife
        ));
        
        if (this.activity.labelAdapter != null) {
            this.activity.labelAdapter.notifyDataSetChanged();
        }
        
        LinearLayout labelContainer = this.activity.labelContainer;
        // 0 and 8 are View.VISIBLE and View.GONE, so the label bar shows only when at least one
        // label is selected.
        int visibility = this.activity.selectedLabels.size() > 0 ? 0 : 8;
        labelContainer.setVisibility(visibility);
        
        this.activity.requestFilter();
        this.popupWindow.dismiss();
    }
}
