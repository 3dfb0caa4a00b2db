/*
 * Taskbar row that finds its message, call, browser, clock and start buttons after inflation and
 * attaches their listeners. Call setTaskBarData, then loadTaskBarData, to read rows from the DAO.
 * Rows are looked up by the names "message", "call", "chrome" and "clock" to choose a user-picked
 * package, activity and icon for each slot. When a slot has no row, it falls back to a default
 * package, a search for a system dialer, a browser intent, or date settings. The context must be a
 * MainActivity, and the gesture detector must be set before the first touch. setInsets keeps the
 * bar's height at a converted 55 plus the bottom inset.
 */
package com.mivorix.computer.pc.launcher.win10.theme.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.Toast;

import androidx.annotation.Nullable;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import com.welrovan.database.TaskBarAppPackageDao;
import com.c.n.a.storage.AppIntents;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ObjectHolder;
import com.welrovan.userprofile.AppInfo;
import com.mivorix.computer.pc.launcher.win10.theme.InsettableRelativeLayout;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.database.TaskBarAppPackageTable;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShowStartBottomLayer extends InsettableRelativeLayout {
    public MainActivity activity;
    public ImageButton callButton;
    public ImageButton chromeButton;
    public Button clockButton;
    /**
     * Dialer intent that last started in launchCall's search path. Later taps reuse it without
     * repeating the search.
     */
    public Intent cachedDialerIntent;
    public GestureDetector gestureDetector;
    public View hiddenIconsView;
    public ImageButton messageButton;
    /**
     * Reused by setInsets so that each call does not allocate a new rect.
     */
    public Rect insets = new Rect();

    /**
     * Null until loadTaskBarData runs, and replaced on each load.
     */
    public List<TaskBarAppPackageTable> taskBarApps;
    public TaskBarAppPackageDao taskBarData;
    public ImageButton startButton;

    public ShowStartBottomLayer(Context context) {
        this(context, null);
    }

    public ShowStartBottomLayer(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // The context must be a MainActivity, or this cast throws. The activity supplies prefs,
        // icons and startActivity.
        this.activity = (MainActivity) context;
    }

    /**
     * Linear search that returns the index of the first row with this name, or -1 when the list is
     * empty or has no match. taskBarApps must already be loaded, because a null list throws on
     * size().
     */
    public int indexOfApp(String str) {
        if (this.taskBarApps.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < this.taskBarApps.size(); i++) {
            if (((TaskBarAppPackageTable) this.taskBarApps.get(i)).name.equals(str)) {
                return i;
            }
        }
        return -1;
    }

    public void loadTaskBarData() {
        this.taskBarApps = this.taskBarData.getAll();
        List<TaskBarAppPackageTable> list = this.taskBarApps;
        if (list != null && list.size() > 0) {
            String str = ((TaskBarAppPackageTable) this.taskBarApps.get(0)).name;
            int appType = -1;
            // The name hash is tested first, then confirmed with equals. "message" gives 0, "call"
            // gives 1, "chrome" gives 2, and any other name gives -1.
            int hashCode = str.hashCode();
            if (hashCode != -1361128838) {
                if (hashCode != 3045982) {
                    if (hashCode == 954925063 && str.equals("message")) {
                        appType = 0;
                    }
                } else if (str.equals("call")) {
                    appType = 1;
                }
            } else if (str.equals("chrome")) {
                appType = 2;
            }
            // Icons are refreshed only when the first row has one of those three names. Otherwise,
            // or with an empty list, the buttons keep their current images.
            if (appType == 0 || appType == 1) {
                updateTaskbarIcons();
            } else if (appType == 2) {
                updateTaskbarIcons();
            }
        }
    }

    public void updateTaskbarIcons() {
        if (this.taskBarApps != null) {
            int chromeIndex = indexOfApp("chrome");
            int callIndex = indexOfApp("call");
            int messageIndex = indexOfApp("message");
            if (messageIndex != -1) {
                String messagePkg = ((TaskBarAppPackageTable) this.taskBarApps.get(messageIndex)).pkg;
                String messageInfoName = ((TaskBarAppPackageTable) this.taskBarApps.get(messageIndex)).infoName;
                // A slot is updated only when its row has a non-empty package and a non-null
                // activity name. Otherwise it keeps its current image.
                if (!(messagePkg == null || messagePkg.equals("") || messageInfoName == null)) {
                    AppInfo messageAppInfo = FileUtils.launchActivity(this.activity, messagePkg, messageInfoName);
                    // The app entry resolved just above provides both the holder and the user
                    // handle passed to the icon lookup.
                    Bitmap messageIcon = this.activity.launcherPreferences.getIcon(new ComponentName(messagePkg, messageInfoName), new ObjectHolder(messageAppInfo), false, messageAppInfo.getUser().user);
                    this.messageButton.setPadding(0, (int) getResources().getDimension(2131165639), 0, (int) getResources().getDimension(2131165639));
                    this.messageButton.setImageBitmap(messageIcon);
                }
            }
            if (callIndex != -1) {
                String callPkg = ((TaskBarAppPackageTable) this.taskBarApps.get(callIndex)).pkg;
                String callInfoName = ((TaskBarAppPackageTable) this.taskBarApps.get(callIndex)).infoName;
                if (!(callPkg == null || callPkg.equals("") || callInfoName == null)) {
                    AppInfo callAppInfo = FileUtils.launchActivity(this.activity, callPkg, callInfoName);
                    Bitmap callIcon = this.activity.launcherPreferences.getIcon(new ComponentName(callPkg, callInfoName), new ObjectHolder(callAppInfo), false, callAppInfo.getUser().user);
                    this.callButton.setPadding(0, (int) getResources().getDimension(2131165639), 0, (int) getResources().getDimension(2131165639));
                    this.callButton.setImageBitmap(callIcon);
                }
            }
            if (chromeIndex != -1) {
                String chromePkg = ((TaskBarAppPackageTable) this.taskBarApps.get(chromeIndex)).pkg;
                String chromeInfoName = ((TaskBarAppPackageTable) this.taskBarApps.get(chromeIndex)).infoName;
                if (!(chromePkg == null || chromePkg.equals("") || chromeInfoName == null)) {
                    AppInfo chromeAppInfo = FileUtils.launchActivity(this.activity, chromePkg, chromeInfoName);
                    Bitmap chromeIcon = this.activity.launcherPreferences.getIcon(new ComponentName(chromePkg, chromeInfoName), new ObjectHolder(chromeAppInfo), false, chromeAppInfo.getUser().user);
                    this.chromeButton.setPadding(0, (int) getResources().getDimension(2131165639), 0, (int) getResources().getDimension(2131165639));
                    this.chromeButton.setImageBitmap(chromeIcon);
                }
            }
        }
    }

    public void launchMessaging() {
        int indexOfApp = indexOfApp("message");
        if (indexOfApp != -1) {
            try {
                TaskBarAppPackageTable taskBarAppPackageTable = (TaskBarAppPackageTable) this.taskBarApps.get(indexOfApp);
                // A package that splits into exactly two dot-separated parts, or a row with no
                // activity name, goes through the package's launch intent. Any other row starts
                // the stored package and activity directly. For example, "a.b" takes the
                // launch-intent path and "a.b.c" the direct one. Any failure is only logged.
                if (taskBarAppPackageTable.pkg.split("\\.").length == 2 || taskBarAppPackageTable.infoName == null || taskBarAppPackageTable.infoName.isEmpty()) {
                    this.activity.startActivity(new Intent(this.activity.getPackageManager().getLaunchIntentForPackage(taskBarAppPackageTable.pkg)));
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(taskBarAppPackageTable.pkg, taskBarAppPackageTable.infoName));
                    this.activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Without a message row, the package saved under msg_pkg (default
                // com.google.android.apps.messaging) is launched. Any exception falls through to
                // launchSmsComposer.
                this.activity.startActivity(this.activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage(this.activity.prefs.getString("msg_pkg", "com.google.android.apps.messaging")));
            } catch (Exception e) {
                launchSmsComposer();
            }
        }
    }

    public void launchSmsComposer() {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // Sends a plain-text SEND intent. It is limited to the default SMS app when one is
            // reported; otherwise the system picks a handler.
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this.activity);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            if (defaultSmsPackage != null) {
                intent.setPackage(defaultSmsPackage);
            }
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "Messaging app not found", 0).show();
        }
    }

    public void launchCall() {
        Intent intent;
        ActivityInfo activityInfo;
        int indexOfApp = indexOfApp("call");
        boolean isFreebox = false;
        if (indexOfApp != -1) {
            try {
                TaskBarAppPackageTable taskBarAppPackageTable = (TaskBarAppPackageTable) this.taskBarApps.get(indexOfApp);
                // Same selection as launchMessaging: a two-part package or a missing activity name
                // uses the launch intent, and anything else starts the stored component. Failures
                // are only logged.
                if (taskBarAppPackageTable.pkg.split("\\.").length == 2 || taskBarAppPackageTable.infoName == null || taskBarAppPackageTable.infoName.isEmpty()) {
                    this.activity.startActivity(new Intent(this.activity.getPackageManager().getLaunchIntentForPackage(taskBarAppPackageTable.pkg)));
                } else {
                    Intent componentIntent = new Intent();
                    componentIntent.setComponent(new ComponentName(taskBarAppPackageTable.pkg, taskBarAppPackageTable.infoName));
                    this.activity.startActivity(componentIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.cachedDialerIntent != null) {
            try {
                // This cached intent came from a successful earlier fallback launch. If it now
                // fails, a toast is shown and no search is retried on this tap.
                this.activity.startActivity(this.cachedDialerIntent);
            } catch (Exception e) {
                Toast.makeText(this.activity, "Telephone app not found", 0).show();
            }
        } else {
            PackageManager packageManager = this.activity.getPackageManager();
            if (packageManager == null) {
                Toast.makeText(this.activity, "Telephone app not found", 0).show();
                return;
            }
            // Known dialer activities from several device makers, tried in array order.
            ComponentName[] dialerComponents = {new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"), new ComponentName("com.android.contacts", "com.android.dialer.DialtactsActivity"), new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"), new ComponentName("com.lenovo.ideafriend", "com.lenovo.ideafriend.alias.DialtactsActivity"), new ComponentName("com.samsung.android.contacts", "com.android.dialer.DialtactsActivity"), new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"), new ComponentName("com.cyngn.dialer", "com.android.dialer.DialtactsActivity"), new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"), new ComponentName("com.android.contacts", "com.android.contacts.DialerActivity"), new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"), new ComponentName("com.android.contacts", "com.android.dialer.DialtactsActivity"), new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity")};
            int length = dialerComponents.length;
            int i = 0;
            // Takes the first known dialer activity that exists, also under its canonical package name
            while (true) {
                if (i >= length) {
                    activityInfo = null;
                    break;
                }
                try {
                    try {
                        activityInfo = packageManager.getActivityInfo(dialerComponents[i], 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package is not found under its current name, the same class is
                        // looked up under the canonical name.
                        String[] currentToCanonicalPackageNames = packageManager.currentToCanonicalPackageNames(new String[]{dialerComponents[i].getPackageName()});
                        activityInfo = packageManager.getActivityInfo(new ComponentName(currentToCanonicalPackageNames[0], dialerComponents[i].getClassName()), 0);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Reached only when both lookups fail for this entry. After the last entry the
                    // loop ends with activityInfo null.
                    i++;
                    continue;
                }
                break;
            }
            if (activityInfo != null) {
                isFreebox = true;
            }
            // The default is a bare DIAL intent. A dialer found in the list replaces it with a
            // launcher intent for that exact activity.
            intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            if (isFreebox && activityInfo != null) {
                intent = AppIntents.createLauncherIntent(activityInfo.packageName, activityInfo.name);
            }
            // Only an intent with a component is tried and cached here. A bare DIAL intent, or a
            // failed start after its toast, moves on to the query below.
            if (intent.getComponent() != null) {
                try {
                    this.activity.startActivity(intent);
                    this.cachedDialerIntent = intent;
                    return;
                } catch (Exception e) {
                    Context context = this.activity;
                    Toast.makeText(context, "Telephone app not found", 0).show();
                }
            }
            // Each activity that resolves the intent is tried in turn with FLAG_ACTIVITY_NEW_TASK
            // (268435456). The first that starts is cached and ends the method, and each failure
            // shows a toast.
            List queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            for (int index = 0; index < queryIntentActivities.size(); index++) {
                ActivityInfo resolvedActivityInfo = ((ResolveInfo) queryIntentActivities.get(index)).activityInfo;
                if (resolvedActivityInfo != null) {
                    ComponentName componentName = new ComponentName(resolvedActivityInfo.packageName, resolvedActivityInfo.name);
                    Intent resolvedIntent = new Intent();
                    resolvedIntent.setPackage(resolvedActivityInfo.packageName);
                    resolvedIntent.setComponent(componentName);
                    resolvedIntent.setFlags(268435456);
                    try {
                        this.activity.startActivity(resolvedIntent);
                        this.cachedDialerIntent = resolvedIntent;
                        return;
                    } catch (Exception e) {
                        Context context = this.activity;
                        Toast.makeText(context, "Telephone app not found", 0).show();
                    }
                }
            }
            try {
                // Last resort: the intent itself is started and, if that works, cached.
                this.activity.startActivity(intent);
                this.cachedDialerIntent = intent;
            } catch (Exception e) {
                Context context = this.activity;
                Toast.makeText(context, "Telephone app not found", 0).show();
            }
        }
    }

    public void updateIconVisibility() {
        // The isTaskbarIconsHidden preference, false by default, swaps the three app buttons for
        // the hidden-icons view.
        if (this.activity.prefs.getBoolean("isTaskbarIconsHidden", false)) {
            this.messageButton.setVisibility(View.GONE);
            this.callButton.setVisibility(View.GONE);
            this.chromeButton.setVisibility(View.GONE);
            this.hiddenIconsView.setVisibility(View.VISIBLE);
            return;
        }
        this.messageButton.setVisibility(View.VISIBLE);
        this.callButton.setVisibility(View.VISIBLE);
        this.chromeButton.setVisibility(View.VISIBLE);
        this.hiddenIconsView.setVisibility(View.GONE);
    }

    public void launchChrome() {
        int indexOfApp = indexOfApp("chrome");
        if (indexOfApp != -1) {
            try {
                TaskBarAppPackageTable taskBarAppPackageTable = (TaskBarAppPackageTable) this.taskBarApps.get(indexOfApp);
                if (taskBarAppPackageTable.pkg.split("\\.").length == 2 || taskBarAppPackageTable.infoName == null || taskBarAppPackageTable.infoName.isEmpty()) {
                    this.activity.startActivity(new Intent(this.activity.getPackageManager().getLaunchIntentForPackage(taskBarAppPackageTable.pkg)));
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(taskBarAppPackageTable.pkg, taskBarAppPackageTable.infoName));
                    this.activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // With no chrome row, it tries the com.android.chrome launch intent, then a
                // browser intent from FileUtils. If both fail, it asks the activity for a confirm
                // dialog.
                this.activity.startActivity(new Intent(this.activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.android.chrome")));
            } catch (Exception e) {
                try {
                    Intent findBrowserIntent = FileUtils.findBrowserIntent(this.activity.getPackageManager());
                    findBrowserIntent.setFlags(268435456);
                    this.activity.startActivity(findBrowserIntent);
                } catch (Exception ex) {
                    this.activity.showConfirmDialog("com.android.chrome", 2131230878);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The gesture detector sees every event first. Returning true keeps the whole gesture on
        // this layer.
        this.gestureDetector.onTouchEvent(motionEvent);
        super.dispatchTouchEvent(motionEvent);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void launchClock() {
        // A clock row opens only its package's launch intent. Without one, date settings open with
        // request code 11.
        int indexOfApp = indexOfApp("clock");
        if (indexOfApp != -1) {
            try {
                this.activity.startActivity(this.activity.getPackageManager().getLaunchIntentForPackage(((TaskBarAppPackageTable) this.taskBarApps.get(indexOfApp)).pkg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.activity.startActivityForResult(new Intent("android.settings.DATE_SETTINGS"), 11);
        }
    }

    @Override
    public void onFinishInflate() {
        // The listeners and the launch methods use the button fields assigned here, so nothing
        // touching them may run before inflation finishes.
        super.onFinishInflate();

        TextClock clock = (TextClock) findViewById(2131296426);

        this.startButton = (ImageButton) findViewById(R.id.start);

        this.messageButton = (ImageButton) findViewById(2131296735);
        this.callButton = (ImageButton) findViewById(2131296372);
        this.chromeButton = (ImageButton) findViewById(2131296400);
        this.clockButton = (Button) findViewById(2131296510);
        ImageView imageView = (ImageView) findViewById(2131296574);
        this.hiddenIconsView = findViewById(2131296354);
        this.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowStartBottomLayer.this.launchMessaging();
            }
        });
        messageButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long press opens the shortcut menu for this slot. The call and chrome buttons
                // below do the same with their own names and icons.
                ShowStartBottomLayer.this.activity.showShortcutMenu(view, "message", "", "", true, 2131231274, -1);
                return false;
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowStartBottomLayer.this.launchCall();
            }
        });
        this.callButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ShowStartBottomLayer.this.activity.showShortcutMenu(view, "call", "", "", true, 2131231158, -1);
                return false;
            }
        });
        this.chromeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowStartBottomLayer.this.launchChrome();
            }
        });
        this.chromeButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ShowStartBottomLayer.this.activity.showShortcutMenu(view, "chrome", "", "", true, 2131230971, -1);
                return false;
            }
        });
        this.clockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clock button toggles the start menu. The clock app itself opens on a long
                // press of the view found below.
                ShowStartBottomLayer.this.activity.toggleStartMenu();
            }
        });

        findViewById(2131296852).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ShowStartBottomLayer.this.launchClock();
                if (ShowStartBottomLayer.this.activity.bottomBarLayout.getVisibility() == View.VISIBLE) {
                    ShowStartBottomLayer.this.activity.hideCalendarPanel();
                }
                return false;
            }
        });
       this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are ignored. Visible panels are hidden first; then the desktop
                // is shown if the app list is gone, otherwise the search panel is hidden.
                if (!FileUtils.isRapidRepeatClick()) {
                    if (ShowStartBottomLayer.this.activity.startMenuLayout.getVisibility() == View.VISIBLE) {
                        ShowStartBottomLayer.this.activity.hideRecentPanel();
                    }
                    if (ShowStartBottomLayer.this.activity.bottomBarLayout.getVisibility() == View.VISIBLE) {
                        ShowStartBottomLayer.this.activity.hideCalendarPanel();
                    }
                    if (ShowStartBottomLayer.this.activity.appListLayout.getVisibility() == View.GONE) {
                        ShowStartBottomLayer.this.activity.showDesktop();
                    } else {
                        ShowStartBottomLayer.this.activity.hideSearchPanel();
                    }
                }
            }
        });
        // The call button is hidden only when there is no SIM and the phone type is 0, meaning no
        // telephony radio.
        if (!FileUtils.hasSimCard(this.activity) && ((TelephonyManager) this.activity.getSystemService("phone")).getPhoneType() == 0) {
            this.callButton.setVisibility(View.GONE);
        }
        // Drops the year part from the short date pattern shown on the clock
        String pattern = ((SimpleDateFormat) SimpleDateFormat.getDateInstance(3)).toPattern();
        if (!TextUtils.isEmpty(pattern)) {
            // For the short pattern M/d/yy, "/yy" is removed, giving M/d. For yy/M/d the first
            // three checks fail, so "yy/" is removed, giving M/d. For d.M.yy nothing matches and
            // the pattern stays as it is.
            String str = "/yy";
            if (pattern.endsWith(str)) {
            } else {
                str = "/y";
                if (pattern.endsWith(str)) {
                } else {
                    str = "y/";
                    if (pattern.startsWith(str)) {
                    } else {
                        str = "yy/";
                    }
                }
            }
            String replace = pattern.replace(str, "");
            clock.setFormat12Hour(replace);
            clock.setFormat24Hour(replace);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setTaskBarData(TaskBarAppPackageDao taskBarData) {
        this.taskBarData = taskBarData;
    }

    @Override
    public void setInsets(Rect rect) {
        this.insets.set(rect);
        // The top inset is zeroed so that only the side and bottom insets pad the bar. The height
        // is set to FileUtils.dpToPixels(55) plus the caller's full bottom inset.
        this.insets.top = 0;
        super.setInsets(this.insets);
        getLayoutParams().height = ((int) FileUtils.dpToPixels(55.0f, getContext())) + rect.bottom;
    }
}
