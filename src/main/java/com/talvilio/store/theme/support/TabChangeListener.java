/*
 * Switches the host activity's tab host when a different bottom radio button is checked. The theme
 * and wallpaper ids also set the toolbar title, while the mine id only changes the tab and leaves
 * the title as it was. The tags "THEME", "WALLPAPER" and "MINE" must match the tags the host
 * registered its tabs under. Unknown ids do nothing.
 */
package com.talvilio.store.theme.support;

import android.widget.RadioGroup;

import com.talsano.theme.IdResources;
import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.KKStoreTabHostActivity;

public class TabChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final KKStoreTabHostActivity host;

    public TabChangeListener(KKStoreTabHostActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        if (checkedId == IdResources.theme_tab) {
            host.toolbar.setTitle(StringIds.play_theme_tab_title);
            host.tabHost.setCurrentTabByTag("THEME");
            // Each matched id returns at once, so at most one tab switch happens per check change.
            return;
        }
        if (checkedId == IdResources.wallpaper_tab) {
            host.toolbar.setTitle(StringIds.play_wallpaper_tab_title);
            host.tabHost.setCurrentTabByTag("WALLPAPER");
            return;
        }
        if (checkedId == IdResources.mine_tab) {
            host.tabHost.setCurrentTabByTag("MINE");
        }
    }
}
