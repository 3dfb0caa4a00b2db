package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.AppListAdapter;
import com.welrovan.adapter.IconGridAdapter;
import com.welrovan.adapter.ItemListAdapter;
import com.welrovan.database.AppPackageDao;
import com.welrovan.database.DesktopFolderAppDao;
import com.welrovan.database.HiddenAppPackageDao;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.item.AppItem;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.IconRequest;
import com.welrovan.app.core.model.ItemGroup;
import com.welrovan.app.core.model.KeyedSelectable;
import com.welrovan.app.core.model.ShortcutData;
import com.welrovan.app.core.model.ShortcutInfo;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.SwipeGestureListener;
import com.common.launcher.base.util.TextConverter;
import com.c.n.a.storage.TopSwipeListener;
import com.c.pinyin.PinyinHelper;
import com.core.launcher.app.AllAppsHost;
import com.welrovan.home.ui.GridLayoutProvider;
import com.mivorix.computer.pc.launcher.win10.theme.PinnedSectionListView;
import com.mivorix.computer.pc.launcher.win10.theme.blur.LauncherRootBlurView;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.HiddenAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener, SurfaceHolder.Callback, IconModel.IconListener, AllAppsHost {

    public String currentQuery;
    public EditText searchBox;

    public ListView appListView;
    public RulerView rulerView;
    public AppListAdapter hiddenAppAdapter;
    public AppPackageDao appDatabase;
    public RelativeLayout rootLayout;
    public SwipeGestureListener iconCache;
    public DragLayer dragLayer;
    public ArrayList<ShortcutData> folderList = new ArrayList<>();
    public boolean isCharging;

    public ImageView backgroundImage;
    public TextView batteryStatusText;
    public ItemListAdapter appsAdapter2;
    public List<HiddenAppPackageTable> hiddenApps;
    public HiddenAppPackageDao hiddenAppStore;
    public SharedPreferences prefs;

    public ArrayList<AppItem> alphabetItems = new ArrayList<>();
    public TextConverter cameraRecorderHelper;
    public FileExplorerFragment explorerFragment;
    public List<DesktopFolderAppTable> desktopFolderApps2;
    public DesktopFolderAppDao appIconCache;
    public IconGridAdapter appListAdapter;

    public static ArrayList<AppEntry> desktopItems2;
    public TopSwipeListener desktopGestureListener;
    public IconModel appDataLoader;

    public HashMap<String, FolderIcon> folderIcons = new HashMap<>();
    public int columnCount = 0;
    public ArrayList<AppInfo> desktopItemsCache = new ArrayList<>();
    public ArrayList<DesktopFolderAppTable> folderAppEntries = new ArrayList<>();
    public int recentCount = 0;
    public boolean isFirstLaunch = false;

    public void setupListAndSearch() {
        searchBox = this.findViewById(2131296912);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // An empty query restores the full list; anything else is filtered.
                if (!arg0.toString().equals("")) {
                    // Uppercased to match filterApps, which also uppercases each name before the
                    // prefix test.
                    filterApps(arg0.toString().toUpperCase());
                } else {
                    buildAppList(desktopItems2, false);
                    hiddenAppAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        searchBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false passes the key on to normal handling; Enter only takes input and
                // focus away.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    disableTextInput(searchBox);
                    searchBox.clearFocus();
                }
                return false;
            }
        });
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.requestFocus();
                showKeyboard(searchBox);
            }
        });

        appListView = (ListView) this.findViewById(2131296345);
        ((PinnedSectionListView) appListView).setShadowVisible(false);

        rulerView = (RulerView) this.findViewById(2131296343);
        rulerView.setOnRulerChangeListener(this);
        cameraRecorderHelper = getDatabaseHelper();

        hiddenAppAdapter = new AppListAdapter(this, alphabetItems);
        appListView.setAdapter(hiddenAppAdapter);
        applyAppListStyle();

        appListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Nothing is done at the very top of the list or when no rows are visible, so the
                // ruler keeps its last selection.
                if (firstVisibleItem != 0 && visibleItemCount != 0) {
                    int lastPosition;
                    // On the first scroll after isFirstLaunch is set, the start row is shifted by
                    // one. The flag is then cleared, so the shift happens only once.
                    if (isFirstLaunch) {
                        lastPosition = firstVisibleItem + 1;
                        isFirstLaunch = false;
                    } else {
                        lastPosition = firstVisibleItem;
                    }
                    AppItem appItem;
                    appItem = alphabetItems.get(lastPosition);
                    int lastListItemPosition = firstVisibleItem + visibleItemCount - 1;
                    AppItem appItem1;
                    // Clamp the end index to the list. With first 10 and 8 visible, the last
                    // visible index is 17. If the list holds only 15 items, item 14 is used.
                    if (lastListItemPosition >= alphabetItems.size()) {
                        appItem1 = alphabetItems.get(alphabetItems.size() - 1);
                    } else {
                        appItem1 = alphabetItems.get(lastListItemPosition);
                    }
                    String startTag = "";
                    String endTag = "@";
                    // Rows before recentCount form the recent section and are tagged "@". endTag
                    // keeps "@" unless the visible range reaches past that section.
                    if (firstVisibleItem < recentCount) {
                        startTag = "@";
                    } else {
                        if (appItem.isHeader()) {
                            startTag = ((KeyedSelectable) appItem).key;
                        } else {
                            AppEntry appInfo = (AppEntry) appItem;
                            // Index letters come from the converter when there is one, and from
                            // PinyinHelper's first letter otherwise.
                            if (cameraRecorderHelper != null)
                                startTag = cameraRecorderHelper.convert(appInfo.label);
                            else {
                                startTag = PinyinHelper.getInstance().getFirstLetter(appInfo.label);
                            }
                        }
                    }
                    if (firstVisibleItem + visibleItemCount > recentCount) {
                        if (appItem1.isHeader()) {
                            endTag = ((KeyedSelectable) appItem1).key;
                        } else {
                            AppEntry appInfo = (AppEntry) appItem1;
                            if (cameraRecorderHelper != null)
                                endTag = cameraRecorderHelper.convert(appInfo.label);
                            else {
                                endTag = PinyinHelper.getInstance().getFirstLetter(appInfo.label);
                            }
                        }
                    }
                    if (rulerView != null)
                        rulerView.setSelection(startTag, endTag, false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll movement disables input on the search box.
                if (scrollState != SCROLL_STATE_IDLE) {
                    disableTextInput(searchBox);
                }
            }
        });

        // Halve the fast scroller's minimum touch target through reflection
        if (com.common.helper.compat.device.config.DeviceConfig.fastScrollerHackEnabled) {
            try {
                // These are internal framework fields read through reflection. If any step fails,
                // it is caught and logged and the touch target stays as it was.
                Field mFastScroll = AbsListView.class.getDeclaredField("mFastScroll");
                mFastScroll.setAccessible(true);
                Object mFastScrollV = mFastScroll.get(appListView);
                Field mMinimumTouchTarget = Class.forName("android.widget.FastScroller").getDeclaredField("mMinimumTouchTarget");
                mMinimumTouchTarget.setAccessible(true);
                // Integer halving, so 48 becomes 24 and 47 becomes 23.
                mMinimumTouchTarget.setInt(mFastScrollV, (int) mMinimumTouchTarget.get(mFastScrollV) / 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public boolean showHiddenApps = false;
    public ArrayList<AppInfo> desktopItems = new ArrayList<AppInfo>();
    /**
     * Builds and shows the context menu for desktopItems[index]; index must be valid in
     * desktopItems.
     */
    public PopupWindow createItemPopup(View anchorView, int index) {
        View itemView = LayoutInflater.from(this).inflate(2131492962, null, false);
        PopupWindow itemPopup = new PopupWindow(itemView, -2, -2, true);
        itemPopup.setOutsideTouchable(true);
        itemPopup.setTouchable(true);
        itemPopup.setBackgroundDrawable(getResources().getDrawable(2131231171));

        View itemOpen = itemView.findViewById(2131296865);
        View itemEmpty = itemView.findViewById(2131296854);

        View itemExplorer = itemView.findViewById(2131296853);
        View itemUninstall = itemView.findViewById(2131296880);
        View itemHidden = itemView.findViewById(2131296858);
        View itemFolder = itemView.findViewById(2131296851);
        View itemDetail = itemView.findViewById(2131296871);

        // Menu entries depend on the item. "User" and "This PC" lose uninstall and details, and
        // "Recycle Bin" also gains the empty action. Non-app items get the explorer entry only,
        // while apps also get hide and folder.
        switch (desktopItems.get(index).name) {
            case "User":
            case "This PC":
                itemUninstall.setVisibility(View.GONE);
                itemDetail.setVisibility(View.GONE);
                break;
            case "Recycle Bin":
                itemEmpty.setVisibility(View.VISIBLE);
                itemUninstall.setVisibility(View.GONE);
                itemDetail.setVisibility(View.GONE);
                break;
            default:
                if (!desktopItems.get(index).isApp) {
                    itemExplorer.setVisibility(View.VISIBLE);
                    itemUninstall.setVisibility(View.GONE);
                    itemDetail.setVisibility(View.GONE);
                    break;
                }
                itemExplorer.setVisibility(View.VISIBLE);
                itemUninstall.setVisibility(View.VISIBLE);
                itemDetail.setVisibility(View.VISIBLE);
                // Always true here, because non-app items leave the switch above.
                if (desktopItems.get(index).isApp) {
                    itemHidden.setVisibility(View.VISIBLE);
                    itemFolder.setVisibility(View.VISIBLE);
                    break;
                }
                break;
        }

        final int itemIndex = index;
        itemOpen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty packageName marks a desktop folder, which is opened by its name.
                if (desktopItems.get(itemIndex).packageName.equals("")) {
                    openFolder(desktopItems.get(itemIndex).name);
                } else {
                    openShortcut(desktopItems.get(itemIndex), desktopItems.get(itemIndex).title);
                }

                itemPopup.dismiss();
            }
        });
        itemEmpty.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File[] files = FileUtils.getRecycleBinDirectory().listFiles();
                // listFiles returns null when the directory is missing or unreadable. Both null
                // and an empty bin show the toast instead of the dialog.
                if (files != null && files.length > 0) {
                    showResetDialog(MainActivity.this);
                } else {
                    Toast.makeText(MainActivity.this, 2131689812, Toast.LENGTH_SHORT).show();
                }
                itemPopup.dismiss();
            }
        });
        itemExplorer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppInfo item = desktopItems.get(itemIndex);
                // Special entries and folders are removed by name; ordinary items are removed by
                // packageName. For folders, removeFolder runs first.
                if (!item.name.equals("User") && !item.name.equals("This PC") && !item.name.equals("Recycle Bin") && !item.name.equals("Network") && !item.name.equals(getResources().getString(2131689604)) && !item.packageName.isEmpty()) {
                    removeItem(item.packageName, item.isApp, 0, item.title);
                } else {
                    if (item.packageName.isEmpty()) {
                        removeFolder(item.name);
                    }
                    removeItem(item.name, item.isApp, 0, item.title);
                }

                itemPopup.dismiss();
            }
        });

        itemUninstall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // There is no break, so if labels repeat, the last match's package is the one kept.
                for (int i = 0; i < desktopItems2.size(); i++) {
                    if (desktopItems2.get(i).label.equals(desktopItems.get(itemIndex).name)) {
                        currentQuery = desktopItems2.get(i).packageName;
                    }
                }
                uninstallPackage(desktopItems.get(itemIndex).packageName);
                itemPopup.dismiss();
            }
        });

        itemDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // If no activity handles the per-app details screen, the general app list
                    // settings open instead.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + desktopItems.get(itemIndex).packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
                itemPopup.dismiss();
            }
        });

        itemHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hiddenAppPin = prefs.getString("hideAppPin", "");
                // An empty stored PIN means hiding has not been set up, so the PIN setup screen
                // opens instead of hiding the app.
                if (!hiddenAppPin.equals("")) {
                    hiddenAppStore.saveHiddenApp(desktopItems.get(itemIndex).name, desktopItems.get(itemIndex).packageName);
                    hiddenApps = hiddenAppStore.getAll();
                    loadLauncherApps();
                    hiddenAppAdapter.notifyDataSetChanged();
                    String name = desktopItems.get(itemIndex).name;
                    String pkg = desktopItems.get(itemIndex).packageName;
                    for (int i = 0; i < hiddenApps.size(); i++) {
                        if (hiddenApps.get(i).name.equals(name) && hiddenApps.get(i).pkg.equals(pkg)) {
                            // The hidden app's cell is kept as an empty placeholder, so the grid
                            // does not shift. Entries with an empty name count as free cells in
                            // openSettings.
                            desktopItems.set(itemIndex, new AppInfo("", false, 2131231323, "", false));
                            saveDesktopItems();
                            break;
                        }
                    }
                    appListAdapter.notifyDataSetChanged();
                } else {
                    startActivity(new Intent(MainActivity.this, HideAppSetPin.class));
                    overridePendingTransition(2130771986, 2130771987);
                }
                itemPopup.dismiss();
            }
        });

        itemFolder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int gridIndex = itemIndex;
                AppInfo item = desktopItems.get(gridIndex);
                List icons = appDataLoader.iconData.requests;
                ArrayList iconNames = new ArrayList();
                for (int i = 0; i < icons.size(); ++i) {
                    iconNames.add(((IconRequest) icons.get(i)).componentName);
                }
                // The desktop entry's packageName and label form the ComponentName that is looked
                // up among the loader's icon requests. A folder is only made when that lookup
                // finds a match.
                ComponentName name = new ComponentName(item.packageName, item.label);
                if (iconNames.contains(name)) {
                    removeItem(item.packageName, item.isApp, 1, item.title);
                    // Grid slot from the flat index. With 4 columns, index 7 gives column 3, row
                    // 1. columnCount must be nonzero here.
                    int column = gridIndex % columnCount;
                    int row = gridIndex / columnCount;

                    String fname = getResources().getString(2131689581);
                    List nameList = new ArrayList();
                    for (int ii = 0; ii < desktopItems.size(); ii++) {
                        if (!desktopItems.get(ii).name.isEmpty()) {
                            nameList.add(desktopItems.get(ii).name);
                        }
                    }
                    // Pick a folder name not yet used on the desktop: "name (1)", "name (2)", ...
                    int countt = 0;
                    while (nameList.contains(fname)) {
                        countt++;
                        fname = getResources().getString(2131689581) + " (" + countt + ")";
                    }
                    AppInfo appInfo = new AppInfo(fname, false, 2131230908, "", false, column, row);

                    placeItemInGrid(appInfo, 0);

                    appListAdapter.notifyDataSetChanged();

                    List desktopFolder = new ArrayList();
                    ShortcutInfo shortcutInfo = null;
                    // If several requests share the component, each one adds a row, and
                    // shortcutInfo ends up as the last of them.
                    for (int j = 0; j < icons.size(); ++j) {
                        IconRequest itemIcon = (IconRequest) icons.get(j);
                        if (itemIcon.componentName.equals(name)) {
                            DesktopFolderAppTable fdp = new DesktopFolderAppTable();
                            fdp.folderName = fname;
                            fdp.appName = (String) itemIcon.title;
                            fdp.pkg = itemIcon.componentName.getPackageName();
                            fdp.infoName = itemIcon.componentName.getClassName();
                            fdp.isApp = true;
                            fdp.isHidden = false;
                            fdp.rank = 0;
                            desktopFolder.add(fdp);
                            shortcutInfo = new ShortcutInfo(itemIcon);
                        }
                    }

                    FolderIcon folderIcon = folderIcons.get(fname);
                    if (folderIcon != null) {
                        ItemGroup folder = folderIcon.getFolder().getInfo();
                        // Clear an existing folder of the same name from the end backwards, then
                        // put in the one shortcut found above. shortcutInfo is still null if no
                        // icon request matched the component.
                        for (int k = folder.items.size() - 1; k >= 0; k--) {
                            folder.removeItem(folder.items.get(k), false);
                        }
                        folder.addItem(shortcutInfo, false);
                    }

                    // Walk backwards so removing a row never shifts the rows still to be visited.
                    // Every row stored under this folder name goes first, so the new single-app
                    // folder replaces it and does not pile on top of it.
                    for (int i = desktopFolderApps2.size() - 1; i >= 0; i--) {
                        DesktopFolderAppTable da = desktopFolderApps2.get(i);
                        if (TextUtils.equals(da.folderName, fname)) {
                            desktopFolderApps2.remove(da);
                        }
                    }
                    desktopFolderApps2.addAll(desktopFolder);
                    // The whole table is rewritten from desktopFolderApps2, so the delete must run
                    // before the save. That list has to hold every folder row, not only the rows
                    // of this folder.
                    appIconCache.deleteAll();
                    appIconCache.saveAll(desktopFolderApps2);
                    Toast.makeText(MainActivity.this, 2131689878, Toast.LENGTH_SHORT).show();
                }
                itemPopup.dismiss();
            }
        });

        // The popup has not been laid out yet. Measuring unbounded gives its natural height for
        // the placement maths below.
        itemPopup.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = itemPopup.getContentView().getMeasuredHeight();
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorTop = anchorLocation[1];
        int anchorHeight = anchorView.getHeight();
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Screen y of the popup's bottom edge if it were dropped below the anchor. With the anchor
        // at top 1700, anchor height 200 and popup height 300, the bottom is 2200. On a 1920 px
        // screen that overflows, so the popup is shifted up by 500 to sit above the anchor.
        int popupBottom = anchorHeight + anchorTop + popupHeight;
        if (displayMetrics != null) {
            if (popupBottom > displayMetrics.heightPixels) {
                itemPopup.showAsDropDown(anchorView, 0, -(anchorView.getHeight() + popupHeight));
            } else {
                itemPopup.showAsDropDown(anchorView, 0, 0);
            }
        } else if (index == 0) {
            itemPopup.showAsDropDown(anchorView, (int) FileUtils.dpToPixels(40.F, MainActivity.this), -(int) FileUtils.dpToPixels(25.F, MainActivity.this));
        } else if (index < columnCount) {
            itemPopup.showAtLocation(anchorView, 53, 0, 0);
        } else {
            itemPopup.showAsDropDown(anchorView, (int) FileUtils.dpToPixels(60.F, MainActivity.this), -(int) FileUtils.dpToPixels(105.F, MainActivity.this));
        }
        // Reset before showing. On dismiss, drag mode is switched off only if the adapter has not
        // set popupDismissed in the meantime. Immersive mode is applied again 600 ms later.
        this.appListAdapter.popupDismissed = false;
        itemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!appListAdapter.popupDismissed) {
                    appListAdapter.dragEnabled = false;
                    appListAdapter.popupDismissed = false;
                    appListAdapter.notifyDataSetChanged();
                }
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyImmersiveMode();
                    }
                }, 600L);

            }
        });
        return itemPopup;
    }

    @Override
    public GridLayoutProvider createPresenter() {
        return getSearchHelper().getGridLayout(this);
    }


    public void showKeyboard(EditText v) {
        v.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * Keeps, in their original order, the entries whose uppercased label starts with query. The
     * caller passes query already uppercased.
     */
    public final void filterApps(String query) {
        ArrayList<AppEntry> filteredApps = new ArrayList<AppEntry>();
        for (int i = 0; i < desktopItems2.size(); i++) {
            if (desktopItems2.get(i).label.toUpperCase().startsWith(query)) {
                filteredApps.add(desktopItems2.get(i));
            }
        }
        buildAppList(filteredApps, true);
        hiddenAppAdapter.notifyDataSetChanged();
    }


    public void showDetailFragment(String name, String path) {
        LinearLayout root = findViewById(2131296520);
        FragmentManager manager = this.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        explorerFragment = new FileExplorerFragment();
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("path", path);
        explorerFragment.setArguments(params);
        // Whatever fragment is already in the container is swapped out for the new explorer
        // fragment.
        transaction.replace(root.getId(), explorerFragment, "fragment");
        // The commit is allowed after state has been saved, so this transaction can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Bounds are in screen coordinates, not relative to the parent view.
     */
    public Rect getViewBounds(final View view) {
        final int[] mLocation = new int[2];
        view.getLocationOnScreen(mLocation);
        return new Rect(mLocation[0], mLocation[1],
                mLocation[0] + view.getWidth(),
                mLocation[1] + view.getHeight());
    }

    @Override
    public View getCustomView() {
        return null;
    }

    public LauncherRootBlurView addBlurBackground(int bgfree) {
        final LauncherRootBlurView mBlurRootView = (LauncherRootBlurView) getLayoutInflater().inflate(2131492913, null);
        mBlurRootView.setBackgroundDrawable(new BitmapDrawable(this.getResources(), this.getBlurredBackground(null, bgfree)));
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The blur view is added only when none with that id is in the drag layer yet, so repeated
        // calls do not stack views. The new view is returned even when it was not added.
        if (mBlurRootView.getParent() == null && dragLayer.findViewById(2131296356) == null) {
            dragLayer.addView(mBlurRootView, ll);
        }

        return mBlurRootView;
    }

    public void onBatteryChanged(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        // A full battery counts as charging.
        isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL);
        TextView batLText = this.findViewById(2131297051);
        // EXTRA_LEVEL is shown as it comes, with a percent sign, and reads 0 when the extra is
        // missing.
        batLText.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) + "%");
        if (isCharging) {
            batteryStatusText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(2131230813), null, null);
            batteryStatusText.setText(2131689556);
        } else {
            // Only one entry is removed. The break is what keeps the for-each from going on over a
            // list that was just changed, which would throw ConcurrentModificationException.
            for (ShortcutData item : folderList) {
                if (item.shortcutId.equals("android") || item.shortcutId.equals("com.android.systemui")) {
                    folderList.remove(item);
                    break;
                }
            }
            if (appsAdapter2 != null) {
                appsAdapter2.notifyDataSetChanged();
            }
            applyThemeDrawables();
            updateBatteryLevel(intent);
        }
    }

    /**
     * Counts free desktop cells (entries with an empty name) and records which special items are
     * present, then passes these to settings. The result comes back under request code 13.
     */
    public void openSettings() {
        int freeDesktopGrid = 0;
        boolean ispcexist = false;
        boolean isbinexist = false;
        boolean isnexist = false;
        boolean iscsexist = false;
        for (int i = 0; i < desktopItems.size(); i++) {
            if (desktopItems.get(i).name.isEmpty()) {
                freeDesktopGrid += 1;
            }
            if (desktopItems.get(i).packageName.equals("computer.this.pc")) {
                ispcexist = true;
            }
            if (desktopItems.get(i).packageName.equals("computer.recycle.bin")) {
                isbinexist = true;
            }
            if (desktopItems.get(i).packageName.equals("computer.network")) {
                isnexist = true;
            }
            if (desktopItems.get(i).packageName.equals("computer.setting")) {
                iscsexist = true;
            }
        }

        Intent startSettings = new Intent(MainActivity.this, LauncherSettingsActivity.class);
        startSettings.putExtra("free_desktop_grid", freeDesktopGrid);
        startSettings.putExtra("desktop_pc_isExist", ispcexist);
        startSettings.putExtra("desktop_bin_isExist", isbinexist);
        startSettings.putExtra("desktop_net_isExist", isnexist);
        startSettings.putExtra("desktop_control_isExist", iscsexist);
        startActivityForResult(startSettings, 13);
        overridePendingTransition(2130771986, 2130771987);
    }


}
