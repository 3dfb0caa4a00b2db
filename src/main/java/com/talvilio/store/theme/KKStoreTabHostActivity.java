/*
 * Hosts a three-tab store screen (theme, wallpaper, mine) in a TabActivity, with each tab's
 * content supplied by a child activity and a bottom RadioGroup used as the tab switcher. onCreate
 * styles the status bar and then starts LoadTask, whose onPostExecute builds the tabs, sizes the
 * tab icons and checks the radio button named by the launching intent's EXTRA_TAB_STRING extra. On
 * Marshmallow and later, a receiver asks for storage permission when a matching broadcast arrives.
 * onRequestPermissionsResult then either refreshes config data or finishes. onDestroy clears
 * references held by the LocalActivityManager and kills its own process when it is not running in
 * the process named after the package.
 */
package com.talvilio.store.theme;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.image.util.ImageUtils;
import com.talsano.theme.ColorIds;
import com.talsano.theme.DimenResIds;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.support.TabChangeListener;
import com.talvilio.store.theme.support.util.NetworkUtils;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.BitmapUtils;
import com.talvilio.store.theme.config.ThemeConfigService;
import com.talvilio.store.theme.config.WpaperConfigService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class KKStoreTabHostActivity extends TabActivity {

	/**
	 * Assigned in LoadTask.onPostExecute, so it stays null until that task has posted its result.
	 */
	public RadioGroup radioGroup;
	public Toolbar toolbar;
	/**
	 * Copy of the EXTRA_TAB_STRING extra, read in onPostExecute. It picks the initially checked
	 * tab and which child intent receives EXTRA_CURRENT_THEME.
	 */
	public String tabString;
	/**
	 * Ratio of the normal to the large icon dimension, for example 48 / 64 = 0.75, applied to each
	 * tab drawable's minimum size.
	 */
	public float iconScale;
	public BroadcastReceiver permissionReceiver;
	public LoadTask loadTask;
    public static boolean sCachedFlag;
	/**
	 * Set only when storage permission is refused; onDestroy then delays its process kill by 1500
	 * ms.
	 */
	public boolean permissionDenied = false;
	public TabHost tabHost;
    /**
     * True only when the package name equals one fixed package string; it selects the alternate
     * tab drawables and text colours.
     */
    public boolean isWinnerTheme;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the metrics are set before any view is
        // inflated.
        ImageUtils.initDisplayMetrics(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.play_main_activity);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // From Lollipop on, the window draws the status bar itself in theme_store_bg; the
        // translucent flag is cleared because setStatusBarColor has no effect while it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorIds.theme_store_bg));
        }

        Window win = this.getWindow();
        if (win != null)
            win.setBackgroundDrawable(null); //释放掉window background的内存

        //小米状态栏深色模式
        boolean result;
        int tranceparent = Build.VERSION.SDK_INT;
        Window window1 = this.getWindow();
        result = false;
        if (window1 != null) {
            Class window = window1.getClass();

            // Looks up a vendor window-params class and its dark-mode flag by reflection, then
            // calls setExtraFlags(flag, flag) on the window's runtime class. Any missing class,
            // field or method throws, which leaves result false so the next block runs.
            try {
                Class result1 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field darkModeFlag = result1.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlagValue = darkModeFlag.getInt(result1);
                Method extraFlagField = window.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});

                extraFlagField.invoke(window1, new Object[]{Integer.valueOf(darkModeFlagValue), Integer.valueOf(darkModeFlagValue)});
                window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                result = true;
            } catch (Exception e) {
                result = false;
            }
        }

        // Runs only when the reflective path above failed.
        if (!result) {
            //魅族状态栏深色图标
            boolean meizuResult = true;
            Window window2 = this.getWindow();
            if (window2 != null) {
                // ORs a hidden vendor dark-icon flag into a hidden flags field of the window's
                // LayoutParams and reapplies the attributes. Where those fields do not exist,
                // getDeclaredField throws and meizuResult becomes false.
                try {
                    WindowManager.LayoutParams attributes = window2.getAttributes();
                    Field darkIconFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkIconFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    meizuFlags.setInt(attributes, darkIconFlag.getInt(null) | meizuFlags.getInt(attributes));
                    window2.setAttributes(attributes);
                } catch (Exception e) {
                    meizuResult = false;
                }
            } else {
                meizuResult = false;
            }

            //第二步去设置6.0以上的颜色
            if (!meizuResult && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, hence the version check; it draws
                // dark status icons over the light bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        if (getIntent() != null) {
            boolean showDialog = getIntent().getBooleanExtra("show_dialog_key", false);
        }

        // The comparison is exact, so any other package name gives false.
        isWinnerTheme = getPackageName().equals("com.mivorix.computer.pc.launcher.win10.theme");
        // The Mine tab reads the wallpaper tab's cropper flag too, also when it is opened first.
        WallpaperTabActivity.isWin10Theme = isWinnerTheme;
        // doInBackground does no work, so onPostExecute builds the whole tab UI on the main
        // thread, but only after this onCreate has returned. Until then, radioGroup, toolbar and
        // tabHost are null.
        loadTask = new LoadTask();
        loadTask.execute();

        if (BitmapUtils.isMarshmallowOrLater) {
            // The request code 123 used here is the only one onRequestPermissionsResult treats as
            // a storage-permission answer.
            permissionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
            };

            try {
                // A failed registration is swallowed; the matching unregister in onDestroy is
                // wrapped in try for the same reason.
                registerReceiver(permissionReceiver, new IntentFilter(".REQUEST_STORAGE_INTENT"));
            } catch (Exception e) {}
        }

		MobclickThemeReceiver.sendEvent(getApplicationContext(),"theme_enter_theme_store");
    }

    @Override
	public void onDestroy() {
        // Cancelling means onPostExecute is not delivered afterwards, so the tabs are never built
        // on a destroyed activity.
        if(loadTask!=null) {
            //将异步任务返回的结果清空
            loadTask.cancel(true);
            loadTask = null;
        }

	    // Mirrors the registration condition in onCreate; an unregistered receiver makes
	    // unregisterReceiver throw, which is ignored.
	    if(BitmapUtils.isMarshmallowOrLater) {
		    try {
			    unregisterReceiver(permissionReceiver);
		    } catch (Exception e) {}
	    }

        //清空LocalActivityManager记录中持有的activity和window引用

        List<Object> mActivityArray = null;
        // The list is copied before super.onDestroy, so the child records can still be reached
        // after the child activities have been torn down.
        LocalActivityManager activityManager = getLocalActivityManager();
        if(activityManager!=null) {
            Class<?> localActivityManagerClass = activityManager.getClass();
            try {
                //缓存起来
                Field mActivityArrayField = localActivityManagerClass.getDeclaredField("mActivityArray");
                if(mActivityArrayField!=null){
                    mActivityArrayField.setAccessible(true);
                    List<Object> tmpArray = (List<Object>) mActivityArrayField.get(getLocalActivityManager());
                    mActivityArray = new ArrayList<Object>(tmpArray);
                }
            } catch (Exception e) {}
        }

        //执行onDestroy方法
        super.onDestroy();

        ImageUtils.fixInputMethodLeak(this);

        if(activityManager!=null) {
            Class<?> localActivityManagerClass = activityManager.getClass();
            try {
                // After teardown, sets the activity and window of the resumed child record to
                // null, then clears mResumed itself. This keeps destroyed child activities from
                // being reachable through the manager.
                Field mResumedActivityField = localActivityManagerClass.getDeclaredField("mResumed");
                if(mResumedActivityField!=null){
                    mResumedActivityField.setAccessible(true);
                    Class<?> localActivityRecord = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");

                    Object localActivityRecord_mResumed = mResumedActivityField.get(getLocalActivityManager());

                    //清空activity属性值
                    Field activityField = localActivityRecord.getDeclaredField("activity");
                    if(activityField !=null){
                        activityField.setAccessible(true);
                        activityField.set(localActivityRecord_mResumed,null);
                    }

                    //清空window属性值
                    Field windowField = localActivityRecord.getDeclaredField("window");
                    if(windowField !=null){
                        windowField.setAccessible(true);
                        windowField.set(localActivityRecord_mResumed,null);
                    }

                    //清空LocalActivityRecord
                    mResumedActivityField.set(getLocalActivityManager(),null);
                }

                //遍历清空mActivityArray属性值
                if(mActivityArray!=null && mActivityArray.size()>0) {
                    // Repeats the same two field clears for every record in the copy taken before
                    // super.onDestroy.
                    for (Object activityRecord : mActivityArray) {
                        Class<?> localActivityRecord = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");

                        //清空activity属性值
                        Field activityField = localActivityRecord.getDeclaredField("activity");
                        if(activityField !=null){
                            activityField.setAccessible(true);
                            activityField.set(activityRecord,null);
                        }

                        //清空window属性值
                        Field windowField = localActivityRecord.getDeclaredField("window");
                        if(windowField !=null){
                            windowField.setAccessible(true);
                            windowField.set(activityRecord,null);
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Finds this process's name by matching its pid in the running-process list. If the list
        // is null or has no match, processName stays null, which never equals the package name.
        int myPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        List<ActivityManager.RunningAppProcessInfo> mRunningProcessList = mActivityManager
                .getRunningAppProcesses();
        if (mRunningProcessList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mRunningProcessList) {
                if (appProcess.pid == myPid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }
        // The process is killed only when the activity runs outside the default process named
        // after the package. After a permission denial with a decor view present, the kill waits
        // 1500 ms; otherwise it is immediate.
        if(!TextUtils.equals(processName,this.getPackageName())) {
            Context context = getApplicationContext();
            View decorView=null;
            if (getWindow()!=null) {
                decorView = getWindow().getDecorView();
            }
            if(decorView!=null && permissionDenied)
                decorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 1500);
            else
                android.os.Process.killProcess(android.os.Process.myPid());
        }
	}

	/**
	 * The tag is stored only when non-null and currentTheme only when positive, so onPostExecute
	 * falls back to null and 0. If the first start throws, it is retried once with
	 * FLAG_ACTIVITY_NEW_TASK; a second failure propagates to the caller.
	 */
	public static void start(Context context, String tag, int currentTheme, boolean needShowDialog) {
		Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra("show_dialog_key",needShowDialog);
        if(tag!=null)
		    intent.putExtra("EXTRA_TAB_STRING", tag);
		if(currentTheme>0)
            intent.putExtra("EXTRA_TAB_CHILD_STRING", currentTheme);
        try {
			context.startActivity(intent);
		} catch (Exception e) {
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         	context.startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
        	// Only the first result is checked, which is READ_EXTERNAL_STORAGE given the request
        	// order in the receiver.
        	if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
        		// The action is prefixed with the package name, so each package sends its own
        		// refresh action.
        		sendBroadcast(new Intent(getPackageName() + ".refreshwallpaper1"));
        		//联网,更新接口数据
        		if(FileUtils.isNetworkConnected(getApplicationContext())) {
		            WpaperConfigService.startUpdate(this);
		            ThemeConfigService.startThemeConfigRequest(this);
					sendBroadcast(new Intent("action_uninstalled_theme"));
		         } else {
			         // Without a network the screen is closed after the toast, since the config
			         // services are not started.
			         Toast toast = ImageUtils.makeToastFromResource(getApplicationContext(), StringIds.network_error, Toast.LENGTH_LONG);
			         toast.show();
			         finish();
		         }
        	} else {
				// Read in onDestroy to delay the process kill.
				permissionDenied = true;
		        Toast toast = ImageUtils.makeToast(this, "Please allow permission for theme!", Toast.LENGTH_LONG);
                toast.show();
		        finish();
            }
        } else {
        	// Any other request code only shows a toast; super is still called for every code.
        	Toast toast = ImageUtils.makeToast(getApplicationContext(),"It's a pity!", Toast.LENGTH_LONG);
        	toast.show();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change is sent as a package-prefixed broadcast carrying a has_focus extra.
        Intent intent = new Intent(getPackageName() + "_ACTION_FOCUS_STATE");
        intent.putExtra("has_focus", hasFocus);
        sendBroadcast(intent);
    }

    /**
     * Inner, non-static class, so it writes the activity's fields directly. Its real work is in
     * onPostExecute.
     */
    public class LoadTask extends AsyncTask<Integer,Integer,Boolean> {

        @Override
        protected Boolean doInBackground(Integer... integers) {
			return false;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            toolbar = (Toolbar) findViewById(IdResources.toolbar);
            // The tab extras are read here rather than in onCreate, from the same launching
            // intent.
            tabString = getIntent().getStringExtra("EXTRA_TAB_STRING");
            int current_theme = getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
            tabHost = getTabHost();
            tabHost.getTabWidget().setStripEnabled(false);
            // Package names containing "model" get NewThemeTabActivity without
            // EXTRA_CURRENT_THEME. Otherwise ThemeTabActivity receives current_theme only when the
            // THEME tab was requested.
            if (getPackageName().contains("model")) {
                tabHost.addTab(tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(
                        new Intent(KKStoreTabHostActivity.this, NewThemeTabActivity.class)));
            }else {
                Intent themeImage = new Intent(KKStoreTabHostActivity.this, ThemeTabActivity.class);
                if (TextUtils.equals("THEME", tabString)) {
                    themeImage.putExtra("EXTRA_CURRENT_THEME", current_theme);
                }
                tabHost.addTab(tabHost.newTabSpec("THEME")
                        .setIndicator("THEME").setContent(themeImage));
            }

            Intent wallpaperImage = new Intent(KKStoreTabHostActivity.this, WallpaperTabActivity.class);
            if (TextUtils.equals("WALLPAPER", tabString)) {
                wallpaperImage.putExtra("EXTRA_CURRENT_THEME", current_theme);
            }
            tabHost.addTab(tabHost.newTabSpec("WALLPAPER")
                    .setIndicator("WALLPAPER").setContent(wallpaperImage));

            Intent mineImage = new Intent(KKStoreTabHostActivity.this, MineTabActivity.class);
            if (TextUtils.equals("MINE", tabString)) {
                // The Mine tab gets the fixed value 1, not current_theme.
                mineImage.putExtra("EXTRA_CURRENT_THEME", 1);
            }
            tabHost.addTab(tabHost.newTabSpec("MINE")
                    .setIndicator("MINE").setContent(mineImage));

            radioGroup = (RadioGroup) findViewById(IdResources.radio_group);

            boolean isTablet = false;

            //屏幕长宽比只计算一次
            if (!NetworkUtils.screenRatioChecked) {
                NetworkUtils.screenRatioChecked = true;
                NetworkUtils.isLongScreen = false;

                if (Build.VERSION.SDK_INT >= 21) {
                    WindowManager wm = (WindowManager) KKStoreTabHostActivity.this.getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        Display display = wm.getDefaultDisplay();
                        Point point = new Point();
                        display.getRealSize(point);
                        float height, width;
                        if (point.x < point.y) {
							height = point.y;
                            width = point.x;
                        } else {
							width = point.y;
                            height = point.x;
                        }

                        if (height / width >= 1.97f)
                            NetworkUtils.isLongScreen = true;
                    }
                }
                // isTablet holds the long-screen result, whichever branch ran.
                isTablet = NetworkUtils.isLongScreen;
            } else
                isTablet = NetworkUtils.isLongScreen;

            if (isTablet) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) radioGroup.getLayoutParams();
                // 165 is in raw pixels, not dp. The mutated params object takes effect at the
                // group's next layout pass.
                layoutParams.height = 165;
            }

            // Registered before the check calls below, so the initial selection also reaches the
            // listener.
            radioGroup.setOnCheckedChangeListener(new TabChangeListener(KKStoreTabHostActivity.this));

            Resources resources = getResources();
            float iconSize = resources.getDimension(DimenResIds.app_icon_size_new);
            float iconSizeLarge = resources.getDimension(DimenResIds.app_icon_size_large_new);
            // A 2 dp top offset for each icon's bounds; at density 3.0 it rounds to 6 px.
            int grap = FileUtils.dpToPixelsRounded(KKStoreTabHostActivity.this, 2.0F);
            iconScale = iconSize / iconSizeLarge;

            RadioButton rbtTheme = (RadioButton) findViewById(IdResources.theme_tab);
            Drawable themeIcon = resources.getDrawable(DrawableIds.theme_theme_tab_selector);
            if (isWinnerTheme) {
                themeIcon =resources.getDrawable(DrawableIds.theme_theme_tab_selector_winner);

				// The same text-colour selector is used for all three buttons. If parsing fails,
				// the button keeps its default colour, and the parser is closed in finally either
				// way.
				@SuppressLint("ResourceType") XmlResourceParser xmlparser = getResources().getXml(DrawableIds.theme_theme_tab_textcolor_selector_winner);
				try {
					ColorStateList themeColors = ColorStateList.createFromXml(getResources(), xmlparser);
					rbtTheme.setTextColor(themeColors);
				} catch (Exception e) {
				} finally {
					xmlparser.close();
				}
            }
            // The bottom bound is not shifted by grap. For example, a 96x96 minimum with scale
            // 0.75 and grap 6 gives bounds (0, 6, 72, 72): 72 px wide and 66 px tall.
            themeIcon.setBounds(0, grap, (int) (themeIcon.getMinimumWidth() * iconScale), (int) (themeIcon.getMinimumHeight() * iconScale));
            rbtTheme.setCompoundDrawables(null, themeIcon, null, null);

            RadioButton rbtWallpaper = (RadioButton) findViewById(IdResources.wallpaper_tab);
            Drawable wallpaperIcon = resources.getDrawable(DrawableIds.theme_wallpaper_tab_selector);
            if (isWinnerTheme) {
                wallpaperIcon =resources.getDrawable(DrawableIds.theme_wallpaper_tab_selector_winner);

				@SuppressLint("ResourceType") XmlResourceParser xmlparser = getResources().getXml(DrawableIds.theme_theme_tab_textcolor_selector_winner);
				try {
					ColorStateList themeColors = ColorStateList.createFromXml(getResources(), xmlparser);
					rbtWallpaper.setTextColor(themeColors);
				} catch (Exception e) {
				} finally {
					xmlparser.close();
				}
            }
            // Same bounds rule as the theme icon, using the wallpaper drawable's own minimum size.
            wallpaperIcon.setBounds(0, grap, (int) (wallpaperIcon.getMinimumWidth() * iconScale), (int) (wallpaperIcon.getMinimumHeight() * iconScale));
            rbtWallpaper.setCompoundDrawables(null, wallpaperIcon, null, null);

            RadioButton rbtMine = (RadioButton) findViewById(IdResources.mine_tab);
            Drawable mineIcon = resources.getDrawable(DrawableIds.theme_mine_tab_selector);
            if (isWinnerTheme) {
                mineIcon =resources.getDrawable(DrawableIds.theme_mine_tab_selector_winner);

				@SuppressLint("ResourceType") XmlResourceParser xmlparser = getResources().getXml(DrawableIds.theme_theme_tab_textcolor_selector_winner);
				try {
					ColorStateList themeColors = ColorStateList.createFromXml(getResources(), xmlparser);
					rbtMine.setTextColor(themeColors);
				} catch (Exception e) {
				} finally {
					xmlparser.close();
				}
            }
            // Same bounds rule again for the mine icon.
            mineIcon.setBounds(0, grap, (int) (mineIcon.getMinimumWidth() * iconScale), (int) (mineIcon.getMinimumHeight() * iconScale));
            rbtMine.setCompoundDrawables(null, mineIcon, null, null);

            // WALLPAPER and THEME check their buttons and set a title. Any other non-null string
            // checks the mine tab and leaves the title unchanged. A null tab string selects the
            // theme tab.
            if (tabString != null) {
                if (TextUtils.equals(tabString, "WALLPAPER")) {
                    radioGroup.check(IdResources.wallpaper_tab);
                    toolbar.setTitle(StringIds.play_wallpaper_tab_title);
                } else if (TextUtils.equals(tabString, "THEME")) {
                    radioGroup.check(IdResources.theme_tab);
                    toolbar.setTitle(StringIds.play_theme_tab_title);
                } else {
                    radioGroup.check(IdResources.mine_tab);
                }
            } else {
                radioGroup.check(IdResources.theme_tab);
                toolbar.setTitle(StringIds.play_theme_tab_title);
            }
        }
	}
}
