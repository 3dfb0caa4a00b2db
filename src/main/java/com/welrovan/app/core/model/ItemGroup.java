/*
 * Folder-like launcher item that holds an ordered list of shortcuts and reports each change to
 * registered listeners. addItem and removeItem change items first. They then call the matching
 * listener method in registration order, and last call onVisibilityChanged with the caller's
 * notify flag.
 */
package com.welrovan.app.core.model;

import com.c.n.a.storage.FileUtils;
import com.welrovan.home.core.icon.IconCache;

import java.util.ArrayList;

public class ItemGroup extends LauncherItem{
    public boolean hasSelection;
    public ArrayList<ShortcutInfo> items=new ArrayList<>();
    public ArrayList<ItemListener> listeners = new ArrayList<>();
    public boolean locked;
    /** True while the folder view of this group is open on screen. */
    public boolean opened;
    public ItemGroup() {
        this.itemType = 2;
        this.cache = IconCache.getInstance();
    }

    public void notifyListeners(boolean z) {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onVisibilityChanged(z);
        }
    }

    public void addItem(ShortcutInfo item, boolean notify) {
        int previousInsertTo = items.size();
        // Clamping the size into the range 0 to size gives the size itself, so the item always
        // goes to the end: with 3 items, insertTo is 3.
        int insertTo = FileUtils.clamp(previousInsertTo, 0, items.size());
        items.add(insertTo, item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemInserted(item, insertTo);
        }
        notifyListeners(notify);
    }

    public void removeItem(ShortcutInfo info, boolean notify) {
        // Only the first equal element is removed, and the listeners below are told even if info
        // was not in the list.
        this.items.remove(info);
        for (int i = 0; i < listeners.size(); i++) {
            this.listeners.get(i).onItemRemoved(info);
        }
        notifyListeners(notify);
    }
    public interface ItemListener {
        void onItemInserted(ShortcutInfo shortcutInfo, int i);

        void onItemRemoved(ShortcutInfo shortcutInfo);

        void onTitleChanged(CharSequence charSequence);

        void onVisibilityChanged(boolean z);
    }
}
