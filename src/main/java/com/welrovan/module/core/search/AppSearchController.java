package com.welrovan.module.core.search;

import com.c.m.a.util.ComponentUserKey;
import com.c.pinyin.PinyinHelper;
import com.core.launcher.app.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the apps of the drawer whose name matches a search query.
 */
public class AppSearchController {
    /** The drawer's own list, so apps added or removed later are searched too. */
    private final List<AppInfo> apps;

    public AppSearchController(List<AppInfo> apps) {
        this.apps = apps;
    }

    /**
     * Keys of the apps whose title, or the pinyin spelling of the title without spaces, contains
     * the query, ignoring case; in list order.
     */
    public ArrayList<ComponentUserKey> search(String query) {
        String lowerQuery = query.toLowerCase();
        PinyinHelper pinyinHelper = PinyinHelper.getInstance();
        ArrayList<ComponentUserKey> result = new ArrayList<>();
        for (AppInfo app : apps) {
            String title = app.title.toString();
            if (title.toLowerCase().contains(lowerQuery)
                    || pinyinHelper.getFullPinyin(title).replace(" ", "").toLowerCase().contains(lowerQuery)) {
                result.add(app.getComponentKey());
            }
        }
        return result;
    }
}
