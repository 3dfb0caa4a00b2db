/*
 * Binds desktop grid cells from a list of AppInfo entries and handles touch rearranging and
 * dropping apps into folders. Each getView call sizes the cell from MainActivity's grid settings,
 * applies the icon size, label size, color and shadow preferences, and picks an image: the recycle
 * bin, a resolved app icon, a drawable id or a folder preview layout. It then sets click,
 * long-click, touch and drag listeners on the cell. A long click turns on drag mode, a following
 * touch starts a platform drag that records the source position and view, and DragHandler on every
 * cell either swaps two entries with their grid slots or adds an app to a folder, then rebinds and
 * saves. The activity must be a MainActivity, because it is cast to one throughout.
 */
package com.welrovan.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.desktop.base.GridConfig;
import com.welrovan.app.core.model.AppInfo;
import com.c.n.a.storage.BitmapUtils;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ObjectHolder;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.database.ThemeInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.util.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class IconGridAdapter extends BaseAdapter {
    /**
     * Cast to MainActivity for grid sizes, icons, folder views, navigation and saving, so any
     * other Activity fails with ClassCastException.
     */
    public Activity activity;
    public ArrayList<AppInfo> items;
    /**
     * Set true by a long click on a named cell, read by getView to draw dashed borders and by the
     * touch listener to start a drag; cleared on drop, at drag end, or by touching an empty cell
     * while the item popup is open.
     */
    public boolean dragEnabled = false;
    /**
     * Chooses between the full and empty recycle bin drawables for the cell named exactly "Recycle
     * Bin".
     */
    public boolean recycleBinFull;
    public LayoutInflater inflater;
    public GridView gridView;
    /**
     * Popup opened by the long click; a touch move past 10 px dismisses it and sets this to null.
     */
    public PopupWindow popupWindow;
    /**
     * Point of the last ACTION_DOWN in the cell's own coordinates, compared on ACTION_MOVE to
     * detect a drag gesture.
     */
    public float touchDownX, touchDownY;
    public boolean popupDismissed = false;
    /**
     * Set at the end of every onDrag call and cleared by the ACTION_DRAG_ENDED cleanup.
     */
    public boolean dropPending = false;
    /**
     * Adapter position and view of the cell being dragged, written when the drag starts and read
     * by every cell's DragHandler.
     */
    public int dragSourcePosition;
    public View dragSourceView;
    public SharedPreferences preferences;
    /**
     * Hex color strings without '#', indexed by the "color_pos" preference; because both "#" +
     * value and "#80" + value must parse, each entry has to be six hex digits.
     */
    public String[] colorValues;
    /**
     * Adapter position of the cell under a drag, or -1, the value GridView.pointToPosition returns
     * for no cell.
     */
    public int hoverPosition = -1;
    public DragLayer dragLayer;
    /**
     * Label colors indexed by the "desktop_label_color" preference and prefixed with "#FF", so
     * entries are six-digit RGB and the result is fully opaque.
     */
    public String[] labelColors;

    public IconGridAdapter(Activity activity, ArrayList<AppInfo> items,boolean isRecycleBinFull, GridView gridView,List<ThemeInfoTable> themeInfoTables,SharedPreferences preferences,String[] colorValues) {
        this.activity = activity;
        this.items = items;
        this.recycleBinFull = isRecycleBinFull;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        this.preferences=preferences;
        this.colorValues=colorValues;
        dragLayer = ((MainActivity) activity).getDragLayer();
        labelColors = activity.getResources().getStringArray(R.array.list_of_color_codes);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AppInfo, so code that needs the entry reads items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids move with the list when DROP swaps entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.grid_item, parent, false);
        } else {
            itemView = convertView;

            // Remove the view added when this item was last bound
            View existingChildView = itemView.findViewById(R.id.folder_text);
            if (existingChildView != null) {
                ((ViewGroup) itemView).removeView(existingChildView);
            }
        }
        // The inflated view already has layout params from its parent, so they can be changed in
        // place instead of being replaced.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        // Size the cell from the activity's grid settings: columnWidth holds the height share per
        // row and rowHeight the width share per column
        layoutParams.height = (int) FileUtils.dpToPixels(((MainActivity) activity).appsHelper.columnWidth, activity);
        layoutParams.width = (int) FileUtils.dpToPixels(((MainActivity) activity).appsHelper.rowHeight, activity);
        // The return value is ignored, so this call has no effect on how the cell is bound.
        FileUtils.getSavedPackageName(activity);
        TextView textView = itemView.findViewById(R.id.item_name);
        ImageView imageView = itemView.findViewById(R.id.item_image);
        TextView textViewApp = itemView.findViewById(R.id.app_tv);
        final AppInfo info = items.get(position);
        // Apply dashed border if drag is enabled
        if (!dragEnabled || info.name.isEmpty()) {
            itemView.setBackgroundResource(0);
        }
        // Together with the previous check, the net effect is a dashed border whenever drag mode
        // is on, and no background otherwise, including on recycled views.
        if (dragEnabled) {
            itemView.setBackgroundResource(R.drawable.dashed_border);
        }
        textView.setText(info.name);
        String desktopSize = PreferenceManager.getDefaultSharedPreferences(activity).getString("desktop_label_size", "desktop_label_size_medium");

        ViewGroup.LayoutParams itemImageParam = imageView.getLayoutParams();
        // Each bind writes the icon scale for the chosen size into the activity's shared
        // GridConfig: 30, 40 or 50 dp map to 0.75, 1 and 1.25. An unknown preference value leaves
        // the layout's image size and the previous scale unchanged.
        GridConfig searchHelper =
                ((MainActivity) activity).getSearchHelper();

        // Set the size of grid item images
        switch (desktopSize) {
            case "desktop_label_size_large":
                itemImageParam.width = FileUtils.dpToPixelsRounded(activity, 50);
                itemImageParam.height = FileUtils.dpToPixelsRounded(activity, 50);
                imageView.setLayoutParams(itemImageParam);
                searchHelper.scale = (float) 1.25;
                break;
            case "desktop_label_size_small":
                itemImageParam.width = FileUtils.dpToPixelsRounded(activity, 30);
                itemImageParam.height = FileUtils.dpToPixelsRounded(activity, 30);
                imageView.setLayoutParams(itemImageParam);
                searchHelper.scale = (float) 0.75;
                break;
            case "desktop_label_size_medium":
                itemImageParam.width = FileUtils.dpToPixelsRounded(activity, 40);
                itemImageParam.height = FileUtils.dpToPixelsRounded(activity, 40);
                imageView.setLayoutParams(itemImageParam);
                searchHelper.scale = (float) 1;
                break;
        }

        // Set the text size of grid item labels
        String desktopTitleSize = PreferenceManager.getDefaultSharedPreferences(activity).getString("desktop_icon_title_size", "desktop_icon_title_size_small");
        // Sizes are in scaled pixels (sp); an unknown value leaves whatever size the recycled view
        // last had.
        switch (desktopTitleSize) {
            case "desktop_icon_title_size_large":
                textView.setTextSize(16);
                break;
            case "desktop_icon_title_size_small":
                textView.setTextSize(12);
                break;
            case "desktop_icon_title_size_medium":
                textView.setTextSize(14);
                break;
        }
        
        
        // A value of -1 means no color has been chosen and the label is white; otherwise, for
        // example, an entry "3F51B5" gives the opaque color "#FF3F51B5". The index must fall
        // inside labelColors.
        int pos = PreferenceManager.getDefaultSharedPreferences(activity).getInt("desktop_label_color",-1);

        if (pos == -1) {
            textView.setTextColor(Color.WHITE);
        }else {
            textView.setTextColor(Color.parseColor("#FF"+labelColors[pos]));

        }
        
        boolean showLabelShadows = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("desktop_label_shadow",false);

        if (showLabelShadows) {
            // Shadow radius of 2 dp: a faint black at 20% alpha (0x33) behind a custom color, and
            // opaque black behind the default white; a radius of 0 in the else branch turns the
            // shadow off.
            textView.setShadowLayer(FileUtils.dpToPixels(2, activity),0f, 0f, pos != -1 ? 0x33000000 : 0xff000000);
        }else {
            textView.setShadowLayer(0f, 0f, 0f,0xff000000);
        }
        
        
        
        
        // Clears the image background and padding so a recycled view starts with a plain image
        // area.
        imageView.setBackgroundResource(0);
        imageView.setPadding(0,0,0,0);
        // For apps, a positive flags value is shown as a count badge; the click handler resets it
        // to 0 and rebinds.
        if (info.flags > 0 && info.isApp) {
            textViewApp.setVisibility(View.VISIBLE);

            textViewApp.setText(String.valueOf(info.flags));
        } else {
            textViewApp.setVisibility(View.GONE);
        }
        // The recycle bin is recognised only by this exact name.
        if (TextUtils.equals("Recycle Bin", info.name)) {
            if (recycleBinFull) {
                imageView.setImageResource(R.drawable.ic_recyclebin_full);
            } else {
                imageView.setImageResource(R.drawable.ic_pc_recycle_bin);
            }
        } else {

            String activityName = info.label;
            // App icons are resolved only when the entry is an app with a non-empty package and a
            // non-null label. The label holds the activity class name used for the ComponentName.
            // If resolution returns null, no image is set here.
            if (info.packageName != null && !info.packageName.equals("") && info.isApp && activityName != null) {
                com.welrovan.userprofile.AppInfo appInfo = FileUtils.launchActivity(activity, info.packageName, activityName);
                if (appInfo != null) {
                    ComponentName componentName = new ComponentName(info.packageName, info.label);

                    ObjectHolder infoObjectHolder = new ObjectHolder(appInfo);

                    // Loads the icon for this component and user through the activity's
                    // launcherPreferences, and scales it with createScaledIcon before display.
                    Bitmap app_icon = ((MainActivity) activity).launcherPreferences.getIcon(componentName, infoObjectHolder, false, appInfo.getUser().user);
                    imageView.setImageDrawable(FileUtils.createScaledIcon(activity, new BitmapDrawable(app_icon), true));
                }
            } else {
                // Non-app entries use their id as a drawable resource, such as folder_tr or
                // system_folder_icon for folders.
                if (!info.name.contains("Recycle Bin")) {
                    imageView.setImageResource(info.id);
                }
            }
        }

        // Image visibility follows the same cases as the click handler: the settings item, apps or
        // shortcuts with a name and package, and empty slots show the ImageView; any other named
        // entry is a folder.
        if (TextUtils.equals(info.name, activity.getResources().getString(R.string.settings))) {
            if (imageView.getVisibility() == View.INVISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else if (!info.name.equals("") && !info.packageName.equals("")) {
            if (imageView.getVisibility() == View.INVISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (info.name.isEmpty()) {
                if (imageView.getVisibility() == View.INVISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                // A folder shows its preview layout in place of the ImageView.
                FrameLayout createdLayout = ((MainActivity) activity).getOrCreateFolderIcon(info.name);
                if (createdLayout != null) {
                    // A view can have only one parent, so the preview is detached from any cell
                    // that held it before; otherwise addView would throw IllegalStateException.
                    if (createdLayout.getParent() != null) {
                        ((ViewGroup) createdLayout.getParent()).removeView(createdLayout);
                    }
                    // INVISIBLE rather than GONE keeps the image's space in the ConstraintLayout.
                    imageView.setVisibility(View.INVISIBLE);
                    ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                    );
                    // The preview takes the icon size chosen above, is centered horizontally and
                    // sits just above the label.
                    param.width = itemImageParam.width;
                    param.height = itemImageParam.height;
                    param.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    param.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    param.bottomToTop = R.id.item_name;
                    ((ViewGroup) itemView).addView(createdLayout, param);
                }
            }
        }
        // Listeners are set again on every bind, so a recycled view acts on the entry bound most
        // recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(info.name, activity.getResources().getString(R.string.settings))) {
                    ((MainActivity) activity).openSettings();
                } else if (!info.name.equals("") && !info.packageName.equals("")) {
                    ((MainActivity) activity).openShortcut(info, info.title);
                    // Opening an app or shortcut clears its badge count, and the rebind hides the
                    // badge.
                    info.flags = 0;
                    notifyDataSetChanged();
                } else {
                    // An empty slot (empty name) applies immersive mode; any other named entry
                    // without a package opens the folder of that name.
                    if(info.name.isEmpty()){
                        ((MainActivity) activity).applyImmersiveMode();
                    }else{
                        ((MainActivity) activity).openFolder(info.name);
                    }
                }
            }
        });
        // Ignored while CustomGridView reports multi-touch. Returns false, which reports the long
        // click as not consumed.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!CustomGridView.multiTouchActive) {
                    AppInfo item = items.get(position);
                    // A long press on an empty slot shows the popup menu and does not enter drag
                    // mode.
                    if (item.name.isEmpty()) {
                        ((MainActivity) activity).showPopupMenu(view);
                    } else {
                        // Enters drag mode and opens the item popup, then repaints each visible
                        // child: other cells get a dashed stroke of the _2sdp dimension in the
                        // chosen color or opaque black, and the pressed cell gets that color at
                        // 50% alpha (prefix "#80") as a fill.
                        dragEnabled = true;
                        popupWindow = ((MainActivity) activity).createItemPopup(view, position);
                        for (int i = 0; i < gridView.getChildCount(); i++) {
                            View child = gridView.getChildAt(i);
                            GradientDrawable borderDrawable;
                            if (child != view) {
                                borderDrawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.dashed_border);
                                int pos = preferences.getInt("color_pos",-1);
                                if (pos != -1) {
                                    int color = Color.parseColor("#"+colorValues[pos]);
                                    borderDrawable.setStroke((int) activity.getResources().getDimension(R.dimen._2sdp), color);
                                } else {
                                    borderDrawable.setStroke((int) activity.getResources().getDimension(R.dimen._2sdp), Color.parseColor("#FF000000"));
                                }
                            } else {
                                borderDrawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.dashed_border_high_lighted);
                                int pos = preferences.getInt("color_pos",-1);
                                borderDrawable.setColor(Color.parseColor(pos != -1 ? "#80"+colorValues[pos] : "#80000000"));
                            }
                            child.setBackground(borderDrawable);
                        }
                    }
                }
                return false;
            }
        });

        // Starts platform drags; cell coordinates are in pixels local to the view.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    // Touching an empty slot while drag mode and the popup are active leaves drag
                    // mode, and the rebind removes the dashed borders; returning false lets the
                    // touch continue as a normal tap.
                    if (info.name.isEmpty()) {
                        if (dragEnabled && popupWindow != null) {
                            dragEnabled = false;
                            notifyDataSetChanged();
                            return false;
                        }
                    }
                    // If drag mode was already on at touch down, the drag starts at once, and
                    // returning true consumes the gesture.
                    if (dragEnabled) {
                        // The clip payload is empty; drop handling reads dragSourcePosition and
                        // dragSourceView, and the view itself is the drag's local state.
                        ClipData data = ClipData.newPlainText("", "");
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        v.startDrag(data, shadowBuilder, v, 0);
                        dragSourcePosition = position;
                        dragSourceView = v;
                        return true;
                    }
                }
                // This path covers drag mode turned on by a long press during the same gesture,
                // because dragEnabled was still false at touch down.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // More than 10 px on either axis counts as a move, for example x going from
                    // 100 to 111. It dismisses the popup and, in drag mode, starts the drag.
                    if (Math.abs(touchDownX - currentX) > 10 || Math.abs(touchDownY - currentY) > 10) {
                        if (popupWindow != null) {
                            popupDismissed = true;
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        if (dragEnabled) {
                            ClipData data = ClipData.newPlainText("", "");
                            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                            v.startDrag(data, shadowBuilder, v, 0);
                            dragSourcePosition = position;
                            dragSourceView = v;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Each bound cell gets its own handler, so every cell receives drag events.
        itemView.setOnDragListener(new DragHandler());
        return itemView;
    }

    /**
     * Handles the drag events each cell receives and reads the source position set when the drag
     * started. It returns true for every event, including ACTION_DRAG_STARTED, which is what keeps
     * the cell receiving events for the rest of the drag.
     */
    public class DragHandler implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    // v's own position in the grid is passed, so hoverPosition is the position of
                    // the cell that received the event, not of the finger.
                    hoverPosition = gridView.pointToPosition((int) v.getX(), (int) v.getY());

                    if (hoverPosition != -1) {
                        AppInfo hoverItem = items.get(hoverPosition);
                        AppInfo appInfo = items.get(dragSourcePosition);
                        // Only an app dragged over a folder cell (id folder_tr or system_folder_icon)
                        // gets the drop highlight, a 50% white fill (0x80ffffff).
                        if (appInfo.isApp) {
                            // Check if the hovered item is a folder the app can be dropped into
                            if (hoverItem.id == R.drawable.folder_tr || hoverItem.id == R.drawable.system_folder_icon) {
                                // Change the background to indicate that the item can be dropped
                                GradientDrawable background = (GradientDrawable) activity.getResources().getDrawable(R.drawable.dashed_border_high_lighted);
                                background.setColor(Color.parseColor("#80ffffff"));
                                v.setBackground(background);
                            }
                        }

                    }
                    break;
                // Leaving a highlighted folder restores the dashed stroke, using the same color
                // rule as the long click.
                case DragEvent.ACTION_DRAG_EXITED:
                    if (hoverPosition != -1) {
                        AppInfo hoverItem = items.get(hoverPosition);
                        AppInfo appInfo = items.get(dragSourcePosition);
                        if (appInfo.isApp) {
                            // Check if the hovered item is a folder the app can be dropped into
                            if (hoverItem.id == R.drawable.folder_tr || hoverItem.id == R.drawable.system_folder_icon) {
                                // Restore the original background
                                GradientDrawable borderDrawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.dashed_border);
                                int pos = preferences.getInt("color_pos",-1);
                                if (pos != -1) {
                                    int color = Color.parseColor("#"+colorValues[pos]);
                                    borderDrawable.setStroke((int) activity.getResources().getDimension(R.dimen._2sdp), color);
                                } else {
                                    borderDrawable.setStroke((int) activity.getResources().getDimension(R.dimen._2sdp), Color.parseColor("#FF000000"));
                                }

                                v.setBackground(borderDrawable);
                            }
                        }
                    }

                    break;
                case DragEvent.ACTION_DROP:
                    // The target is recomputed from the receiving cell, because EXITED does not
                    // reset hoverPosition.
                    hoverPosition = gridView.pointToPosition((int) v.getX(), (int) v.getY());
                    if (hoverPosition != -1) {
                        AppInfo sourceItem = items.get(dragSourcePosition);
                        AppInfo targetItem = items.get(hoverPosition);
                        // A swap happens when the target is an app or shortcut (name and package
                        // set) or an empty slot (both empty). A folder (name but no package) goes
                        // to the else branch.
                        if ((!targetItem.name.isEmpty() && !targetItem.packageName.isEmpty() ) || (targetItem.name.isEmpty() && targetItem.packageName.isEmpty())) {
                            items.set(dragSourcePosition, targetItem);
                            items.set(hoverPosition, sourceItem);
                            int sourceItemWidth = sourceItem.width;
                            int sourceItemHeight = sourceItem.height;
                            int targetItemWidth = targetItem.width;
                            int targetItemHeight = targetItem.height;

                            // Width and height hold a column and row slot. If the target has one,
                            // the two entries exchange slots; otherwise the source takes the slot
                            // of the drop cell. For example, with 4 columns, position 9 gives
                            // column 9 % 4 = 1 and row 9 / 4 = 2, and the target is set to -1, -1.
                            if (targetItemWidth != -1 && targetItemHeight != -1) {
                                sourceItem.width = targetItemWidth;
                                sourceItem.height = targetItemHeight;
                                targetItem.width = sourceItemWidth;
                                targetItem.height = sourceItemHeight;
                            } else {
                                sourceItem.width = (hoverPosition % gridView.getNumColumns());
                                sourceItem.height = (hoverPosition / gridView.getNumColumns());
                                targetItem.width = -1;
                                targetItem.height = -1;

                            }
                        } else {
                            // Only apps can enter folders. Dropping a folder back onto itself
                            // lands here with equal positions, and no message is shown.
                            if (!sourceItem.isApp) {
                                String message = items.get(dragSourcePosition).name+" cannot be added to " + items.get(hoverPosition).name;
                                if (dragSourcePosition != hoverPosition){
                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The icon animation and the blanked source cell follow only if
                                // the activity reports the app was added.
                                if (((MainActivity) activity).addAppToFolder(targetItem.name, sourceItem)) {
                                    if (sourceItem.packageName != null && !sourceItem.packageName.equals("") && sourceItem.isApp) {
                                        // Load the app icon
                                        String activityName = sourceItem.label;
                                        if (activityName != null){
                                            com.welrovan.userprofile.AppInfo appInfo = FileUtils.launchActivity(activity, sourceItem.packageName, activityName);
                                            if (appInfo != null) {
                                                ComponentName componentName = new ComponentName(sourceItem.packageName, sourceItem.label);
                                                ObjectHolder infoObjectHolder = new ObjectHolder(appInfo);
                                                Bitmap app_icon = ((MainActivity) activity).launcherPreferences.getIcon(componentName, infoObjectHolder, false, appInfo.getUser().user);

                                                // Start animation
                                                final ImageView animatedImageView = new ImageView(activity);
                                                animatedImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                animatedImageView.setImageBitmap(app_icon);
                                                ViewGroup.LayoutParams itemImageParam = animatedImageView.getLayoutParams();

                                                String desktopSize = PreferenceManager.getDefaultSharedPreferences(activity).getString("desktop_label_size", "desktop_label_size_medium");
                                                switch (desktopSize) {
                                                    case "desktop_label_size_small":
                                                        itemImageParam.width = FileUtils.dpToPixelsRounded(activity, 30);
                                                        itemImageParam.height = FileUtils.dpToPixelsRounded(activity, 30);
                                                        break;
                                                    case "desktop_label_size_large":
                                                        itemImageParam.width = FileUtils.dpToPixelsRounded(activity, 50);
                                                        itemImageParam.height = FileUtils.dpToPixelsRounded(activity, 50);
                                                        break;
                                                    case "desktop_label_size_medium":
                                                        itemImageParam.width = FileUtils.dpToPixelsRounded(activity, 40);
                                                        itemImageParam.height = FileUtils.dpToPixelsRounded(activity, 40);
                                                        break;
                                                }

                                                animatedImageView.setLayoutParams(itemImageParam);
                                                dragLayer.addView(animatedImageView);

                                                TextView grid_item_name = v.findViewById(R.id.item_name);
                                                // Starts centered on the drop point and ends at the
                                                // center of the folder cell. Both are shifted down
                                                // by the status bar height and up by half the label
                                                // height. For example, a cell at x=200, a drop at
                                                // x=30 inside it and a 120 px icon give startX = 200
                                                // + 30 - 60 = 170.
                                                float startX = v.getX() + event.getX() - itemImageParam.width * 0.5f; // Adjust X position
                                                float startY = v.getY() + event.getY() + BitmapUtils.getStatusBarHeight(activity) - itemImageParam.height * 0.5f - (grid_item_name.getHeight() * 0.5f); // Adjust Y position
                                                float endX = v.getX() + (v.getWidth() * 0.5f); // Adjust X position
                                                float endY = v.getY() + (v.getHeight() * 0.5f) + BitmapUtils.getStatusBarHeight(activity) - (grid_item_name.getHeight() * 0.5f); // Adjust Y position

                                                animatedImageView.setTranslationX(startX);
                                                animatedImageView.setTranslationY(startY);
                                                // Pivot at the top-left, so the shrink from 1 to
                                                // 0.01 and the fade run over 500 ms while the icon's
                                                // corner moves to the target point.
                                                animatedImageView.setPivotX(0);
                                                animatedImageView.setPivotY(0);
                                                AnimatorSet animatorSet = new AnimatorSet();
                                                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(animatedImageView, "scaleX", 1f, 0.01f);
                                                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(animatedImageView, "scaleY", 1f, 0.01f);
                                                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(animatedImageView, "alpha", 1f, 0f);
                                                ObjectAnimator translationX = ObjectAnimator.ofFloat(animatedImageView, "translationX", startX, endX);
                                                ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedImageView, "translationY", startY, endY);
                                                animatorSet.playTogether(scaleDownX, scaleDownY, translationX, translationY, fadeOut);
                                                animatorSet.setDuration(500);
                                                animatorSet.start();
                                                animatorSet.addListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {
                                                        // Removes the temporary view so the drag layer does
                                                        // not accumulate icons.
                                                        dragLayer.removeView(animatedImageView);
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    // Delete original app icon
                                    items.set(dragSourcePosition, new AppInfo("", false, R.drawable.transparent_icon, "",false));
                                }
                            }
                        }
                        // Drag mode ends only when the drop landed on a cell.
                        dragEnabled = false;
                        popupDismissed = false;
                    }
                    // Whether or not a cell was hit, the source view is made visible again, the
                    // grid is rebound and the list is saved on a new thread, off the UI thread.
                    hoverPosition = -1;
                    dragSourceView.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) activity).saveDesktopItems();
                        }
                    }).start();
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    if (hoverPosition == -1 && dropPending) {
                        dragEnabled = false;
                        popupDismissed = false;
                        dropPending = false;
                        if (dragSourceView != null) {
                            dragSourceView.post(new Runnable() {
                                @Override
                                public void run() {
                                    dragSourceView.setVisibility(View.VISIBLE);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after every event, so the next ACTION_DRAG_ENDED sees dropPending set.
            dropPending = true;
            return true;
        }
    }
}
