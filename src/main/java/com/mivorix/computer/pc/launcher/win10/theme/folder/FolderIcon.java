/*
 * Builds the desktop view for a folder and draws its preview. The create factory inflates the
 * icon, sets up and positions the title label, and creates a Folder bound to the same ItemGroup.
 * The Folder and the icon hold references to each other, and the icon registers as a listener on
 * the group. On each draw the children are painted first, then a FolderStyle picked from a stored
 * preference. The style provider is rebuilt whenever that preference names a different style.
 */
package com.mivorix.computer.pc.launcher.win10.theme.folder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.desktop.base.GridConfig;
import com.welrovan.folderstyle.FolderStyle;
import com.welrovan.app.core.model.ItemGroup;
import com.welrovan.app.core.model.ShortcutInfo;
import com.gardera.launcher.BubbleTextView;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class FolderIcon extends FrameLayout implements ItemGroup.ItemListener{

    public Folder folder;
    public BubbleTextView titleView;
    public MainActivity launcher;
    public ItemGroup itemInfo;
    public FolderStyle previewProvider;

    /**
     * The inflated layout's root must be a FolderIcon. The icon is tagged with folderInfo and uses
     * launcher as its click listener.
     */
    public static FolderIcon create(int layoutResId, MainActivity launcher, ItemGroup folderInfo){
        GridConfig gridConfig = launcher.getSearchHelper();
        FolderIcon folderIcon =(FolderIcon)LayoutInflater.from(launcher).inflate(layoutResId,null,false);
        folderIcon.setClipToPadding(false);
        BubbleTextView bubbleTextView = folderIcon.titleView = folderIcon.findViewById(2131296514);
        bubbleTextView.setText(folderInfo.title);
        bubbleTextView.setCompoundDrawablePadding(0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)bubbleTextView.getLayoutParams();
        // Places the label below the icon cell. For example, with cellSize 100, scaleY 0.8 and
        // dragSlop 8, the top margin is (int)80.0 + 8 = 88 pixels.
        layoutParams.topMargin = (int) (gridConfig.cellSize * gridConfig.scaleY)+ gridConfig.dragSlop;
        folderIcon.setTag(folderInfo);
        folderIcon.setOnClickListener(launcher);
        folderIcon.itemInfo = folderInfo;
        folderIcon.launcher = launcher;
        Folder folder =  Folder.create(launcher);
        folder.setDragController(launcher.getWallpaperHelper());
        folder.setFolderIcon(folderIcon);
        folder.bind(folderInfo);
        folderIcon.setFolder(folder);
        folderIcon.setAccessibilityDelegate(launcher.getAccessibilityDelegate());
        // Registers for folderInfo's change callbacks, whose handlers in this class are empty.
        folderInfo.listeners.add(folderIcon);
        return folderIcon;
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The style is read from default preferences on every draw and defaults to
        // desktop_folder_style_window when unset.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(launcher);
        String folderPreviewStyle = preferences.getString("desktop_folder_style", "desktop_folder_style_window");
        // The provider is rebuilt only when it is missing or the stored style name has changed, so
        // a new setting shows on the next redraw.
        if (previewProvider == null || !previewProvider.getStyleName().equals(folderPreviewStyle)) {
            previewProvider = FolderStyle.create(folderPreviewStyle, this, launcher.getSearchHelper());
        }
        if(previewProvider!=null){
            previewProvider.draw(canvas);
        }else{
            // If FolderStyle.create returns null, drawing stops with a RuntimeException.
            throw  new RuntimeException("FolderPreviewStyleProvider is null");
        }
    }

    public FolderIcon(@NonNull Context context) {
        this(context, null);
    }

    public FolderIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleChanged(CharSequence title) {

    }

    @Override
    public void onItemRemoved(ShortcutInfo shortcutInfo) {

    }

    @Override
    public void onItemInserted(ShortcutInfo shortcutInfo, int index) {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so this view never consumes touches itself.
        return false;
    }

    public Folder getFolder() {
        return folder;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }
}
