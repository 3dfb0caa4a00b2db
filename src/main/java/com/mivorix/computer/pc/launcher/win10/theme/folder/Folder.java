package com.mivorix.computer.pc.launcher.win10.theme.folder;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.n.a.drag.DragController;
import com.c.n.a.drag.DragOptions;
import com.c.n.a.storage.FileUtils;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ItemGroup;
import com.welrovan.app.core.model.ShortcutInfo;
import com.welrovan.desktop.base.DropHandler;
import com.welrovan.desktop.base.DropTargetListener;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The open folder: a panel over the desktop with the folder's name, its apps in a grid and an
 * add button that opens AppSelectActivity. The name can be edited in place. An app can be dragged
 * out of the folder onto the desktop, and dragged apps can be dropped into it. Locked groups (the
 * recent apps) can be neither renamed nor changed.
 */
public class Folder extends LinearLayout implements ItemGroup.ItemListener, DropHandler, DropTargetListener,
        View.OnClickListener, View.OnLongClickListener, TextView.OnEditorActionListener {
    public MainActivity launcher;
    public DragController dragController;
    public FolderIcon folderIcon;
    public ItemGroup info;
    public FolderEditText titleView;
    public GridLayout content;
    public View addButton;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Folder create(MainActivity launcher) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null, false);
        folder.launcher = launcher;
        folder.setLayoutParams(new FrameLayout.LayoutParams((int) FileUtils.dpToPixels(300, launcher),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        folder.titleView = folder.findViewById(R.id.title);
        folder.titleView.activity = launcher;
        folder.titleView.setFolder(folder);
        folder.titleView.setOnEditorActionListener(folder);
        folder.content = folder.findViewById(R.id.content);
        folder.addButton = folder.findViewById(R.id.add);
        folder.addButton.setOnClickListener(folder);
        folder.setVisibility(GONE);
        return folder;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setFolderIcon(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    /**
     * Shows the group's apps and follows its changes from now on.
     */
    public void bind(ItemGroup info) {
        this.info = info;
        titleView.setText(info.title);
        titleView.setEnabled(!info.locked);
        addButton.setVisibility(info.locked ? GONE : VISIBLE);
        for (ShortcutInfo item : info.items) {
            content.addView(createItemView(item));
        }
        info.listeners.add(this);
    }

    public TextView createItemView(ShortcutInfo item) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.folder_item, content, false);
        view.setText(item.title);
        view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), item.icon), null, null);
        view.setTag(item);
        view.setOnClickListener(this);
        if (!info.locked) {
            view.setOnLongClickListener(this);
        }
        return view;
    }

    public ItemGroup getInfo() {
        return info;
    }

    public int getItemCount() {
        return content.getChildCount();
    }

    public ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> items = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            items.add(content.getChildAt(i));
        }
        return items;
    }

    /**
     * Makes the panel visible at once and marks the group open.
     */
    public void show() {
        info.opened = true;
        setVisibility(VISIBLE);
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
        bringToFront();
    }

    /**
     * Shows the panel growing out of the centre of the screen.
     */
    public void open() {
        show();
        setScaleX(0.8f);
        setScaleY(0.8f);
        setAlpha(0f);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(120).start();
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Ends editing of the name: a new, free name renames the folder on the desktop and in the
     * stored folder rows, anything else puts the old name back.
     */
    public void dismiss() {
        String newTitle = titleView.getText().toString().trim();
        String oldTitle = info.title.toString();
        if (!info.locked && !newTitle.isEmpty() && !newTitle.equals(oldTitle) && launcher.renameDesktopItem(oldTitle, newTitle)) {
            info.title = newTitle;
            folderIcon.titleView.setText(newTitle);
            launcher.saveDesktopItems();
            updateStoredRows(oldTitle, newTitle, null);
        } else {
            titleView.setText(info.title);
        }
        titleView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);
    }

    public void close() {
        setVisibility(GONE);
        // The recent apps folder is built anew each time it opens, so its old panel is let go.
        if (info.locked) {
            ((ViewGroup) getParent()).removeView(this);
            dragController.dropTargets.remove(this);
        }
    }

    /**
     * The back key while the name is being edited ends the editing first.
     */
    public void handleBackKey() {
        if (titleView.hasFocus()) {
            dismiss();
        }
    }

    /**
     * Redraws the items and the folder icon after a theme or style change; the icon reads the
     * stored folder style when it draws.
     */
    public void refreshStyle() {
        for (View item : getItemsInReadingOrder()) {
            item.invalidate();
        }
        folderIcon.invalidate();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, android.view.KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == addButton) {
            ArrayList<ComponentName> selected = new ArrayList<>();
            for (ShortcutInfo item : info.items) {
                selected.add(item.componentName);
            }
            AppSelectActivity.start(launcher, info.title.toString(), selected);
            return;
        }
        ShortcutInfo item = (ShortcutInfo) view.getTag();
        // The recent places, whose intent is "<launcher package>://<name>/", open as their desktop icons do.
        if (!launcher.getPackageName().equals(item.intent.getScheme())) {
            launcher.launchApp(view, item.intent, item);
        } else if ("Camera".contentEquals(item.title)) {
            launcher.launchItem("camera", "", "", R.drawable.camera_icon);
        } else {
            launcher.openShortcut(new AppInfo(item.title.toString(), false, 0, "", false), null);
        }
        launcher.closeOpenFolder();
    }

    /**
     * Picks the app up to drag it out of the folder.
     */
    @Override
    public boolean onLongClick(View view) {
        TextView itemView = (TextView) view;
        ShortcutInfo item = (ShortcutInfo) view.getTag();
        Rect bounds = new Rect(0, 0, itemView.getWidth(), itemView.getHeight());
        launcher.getDragLayer().offsetDescendantRectToMyCoords(itemView, bounds);
        dragController.startDrag(item.icon, bounds.left + (itemView.getWidth() - item.icon.getWidth()) / 2,
                bounds.top + itemView.getPaddingTop(), this, item, null, null, 1f, new DragOptions());
        return true;
    }

    /**
     * End of a drag that started here: an app dropped elsewhere leaves this folder.
     */
    @Override
    public void onDrop(View target, DragInfo dragInfo, boolean canDrop, boolean success) {
        dragController.releaseView(dragInfo.item);
        if (success && target != this) {
            ShortcutInfo item = (ShortcutInfo) dragInfo.sourceItem;
            info.removeItem(item, true);
            updateStoredRows(info.title.toString(), null, item);
        }
    }

    /**
     * Rewrites the stored rows of the folder oldName: renamed to newName, or, when removed is
     * given, without that app's row. MainActivity rewrites the table from desktopFolderApps2, so
     * that list takes the new rows too.
     */
    public void updateStoredRows(String oldName, String newName, ShortcutInfo removed) {
        List<DesktopFolderAppTable> rows = launcher.desktopFolderAppDao.getAll();
        for (int i = rows.size() - 1; i >= 0; i--) {
            DesktopFolderAppTable row = rows.get(i);
            if (!row.folderName.equals(oldName)) {
                continue;
            }
            if (removed == null) {
                row.folderName = newName;
            } else if (row.pkg.equals(removed.getPackageName()) && row.infoName.equals(removed.getClassName())) {
                rows.remove(i);
            }
        }
        launcher.desktopFolderAppDao.deleteAll();
        launcher.desktopFolderAppDao.saveAll(rows);
        launcher.desktopFolderApps2 = rows;
    }

    @Override
    public void onItemInserted(ShortcutInfo item, int index) {
        content.addView(createItemView(item), index);
        folderIcon.invalidate();
    }

    @Override
    public void onItemRemoved(ShortcutInfo item) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getTag() == item) {
                content.removeViewAt(i);
                break;
            }
        }
        folderIcon.invalidate();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onDragStart(DragInfo dragInfo) {
        setActivated(true);
    }

    @Override
    public boolean canDrop(DragInfo dragInfo) {
        return !info.locked && dragInfo.sourceItem instanceof ShortcutInfo && !info.items.contains(dragInfo.sourceItem);
    }

    /**
     * Called for an accepted drop: the app joins this folder.
     */
    @Override
    public void onDragEnter(DragInfo dragInfo) {
        ShortcutInfo item = (ShortcutInfo) dragInfo.sourceItem;
        launcher.addAppToFolder(info.title.toString(), new AppInfo(item.title.toString(), true, item.getPackageName(), item.getClassName(), false, 0));
    }

    @Override
    public void onDragExit(DragInfo dragInfo) {
    }

    @Override
    public void onDragEnd(DragInfo dragInfo) {
        setActivated(false);
    }

    @Override
    public void setPadding(Rect rect) {
        getHitRect(rect);
    }

    @Override
    public boolean isDragging() {
        return isOpen();
    }
}
