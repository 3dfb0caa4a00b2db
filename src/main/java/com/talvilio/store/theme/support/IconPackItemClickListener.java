/*
 * Handles a tap on one row of an icon pack's action dialog. It tells rows apart by comparing each
 * row's tag text, case-insensitively, with the localized "apply" and "uninstall" strings;
 * StringListAdapter sets that tag to the row's text. Apply and uninstall both act on the pack
 * given to the constructor. The dialog is closed after every tap.
 */
package com.talvilio.store.theme.support;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.MineIconPackView;
import com.talvilio.store.theme.support.util.NetworkUtils;

public class IconPackItemClickListener implements AdapterView.OnItemClickListener {

    public final MineIconPackView iconPackView;
    /**
     * Index handed to iconPackView.applyTheme when the apply row is tapped.
     */
    public final int index;
    public final String packageName;
    public final CustomAlertDialog dialog;

    public IconPackItemClickListener(MineIconPackView iconPackView, int index, String packageName, CustomAlertDialog dialog) {

        this.iconPackView = iconPackView;
        this.index = index;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row must carry a non-null tag, or toString throws before the dialog is dismissed.
        String item = view.getTag().toString();
        if (item.equalsIgnoreCase(iconPackView.context.getString(StringIds.theme_apply))) {
            iconPackView.applyTheme(index);
        }
        if (item.equalsIgnoreCase(iconPackView.context.getString(StringIds.theme_uninstall))) {
            // If the pack being removed is the one currently applied, index 0 is applied before
            // the uninstall request is sent.
            if (TextUtils.equals(iconPackView.appliedPackage, packageName)) {
                iconPackView.applyTheme(0);
            }
            NetworkUtils.uninstallPackage(iconPackView.context, packageName);
        }
        // Runs on every path, including a row that matches neither string.
        dialog.dismiss();
    }
}
