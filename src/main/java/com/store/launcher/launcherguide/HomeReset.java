/*
 * Opens the system screen where the user picks a default home app and puts a guide screen over it,
 * with a separate route for each group of device brands. The routes enable the HomeReset
 * component, start one or more activities, and then disable HomeReset again without killing the
 * app. Guides either arrive stacked through startActivities or are started 200 ms later from a
 * Handler, and some starts cast the context to Activity so they can use startActivityForResult
 * with REQUEST_CODE. isDefaultLauncher separately reports whether this app currently answers the
 * home intent.
 */
package com.store.launcher.launcherguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

public class HomeReset extends Activity {

    public static void openHomeSettings(final Context context) {
        // guideIntent holds the step-by-step guide and selector holds the guide shown beside the
        // chooser; intents has two slots for startActivities, where the last entry ends up on top.
        final Intent guideIntent = new Intent(context, GuideSetDefaultActivity.class);
        final Intent selector = new Intent(context, GuideSetDefaultSelectorActivity.class);
        final Intent[] intents = new Intent[2];
        final String brand = Build.BRAND;
        final String modelName = Build.MODEL;
        // The first brand group opens a brand-specific settings page for choosing preferred apps,
        // with the guide stacked above it.
        if (brand.equals("Xiaomi") || brand.equals("Meizu")) {
            // HomeReset stays enabled only while the home settings are being opened
            ComponentName componentName = new ComponentName(context, HomeReset.class);
            PackageManager pm = context.getPackageManager();
            // DONT_KILL_APP keeps this process alive while the component state changes.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            boolean isExist = false;
            final Intent ResolverActivityIntent = new Intent();
            ResolverActivityIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            try {
                if (ResolverActivityIntent.resolveActivity(context.getPackageManager()) != null) {
                    isExist = true;
                }
            } catch (Exception e) {
                isExist = false;
            }
            final boolean isMIUIResolver = isExist;
            if (isMIUIResolver) {
                home.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            }
            // Each of the two brands gets its own settings activity as the target of the home
            // intent.
            if (TextUtils.equals("Xiaomi", brand)) {
                ComponentName _comp1 = new ComponentName("com.android.settings", "com.android.settings.applications.PreferredListSettings");
                home.setComponent(_comp1);
            } else if (TextUtils.equals("Meizu", brand)) {
                ComponentName _comp1 = new ComponentName("com.android.settings", "com.android.settings.Settings$HomeSettingsActivity");
                home.setComponent(_comp1);
            }

            // NEW_TASK lets the first intent start even from a non-Activity context.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (brand.equals("Xiaomi")) {
                    intents[0] = home;
                    intents[1] = guideIntent;
                } else {
                    intents[0] = home;
                    intents[1] = guideIntent;
                }
                // The guide, which is last in the array, shows on top of the settings page; the
                // component is disabled only after this start returns without throwing.
                context.startActivities(intents);
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                // On failure, the first brand retries with another settings activity and returns
                // on success; each remaining failure path still reaches a disable call before
                // leaving.
                if (TextUtils.equals("Xiaomi", brand)) {
                    ComponentName _comp1 = new ComponentName("com.android.settings", "com.android.settings.Settings$AdvancedAppsActivity");
                    home.setComponent(_comp1);
                    try {
                        intents[0] = home;
                        intents[1] = guideIntent;
                        context.startActivities(intents);
                        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        return;
                    } catch (Exception e1) {
                        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }

                }
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        } else if (brand.equals("Realme")) {
            final PackageManager pm = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, HomeReset.class);
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Set only when the home chooser still has to be opened
            Intent intent = null;
            // On API 21 and later, this brand opens the general settings and starts the guide 200
            // ms later; older versions go straight to the home chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Intent settingsIntent = new Intent();
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    settingsIntent.setPackage("com.android.settings");
                    settingsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));

                    Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);

                    // new Handler() binds to the calling thread's Looper, so the delayed start
                    // runs on that thread; guideIntent gets NEW_TASK so it can start from a
                    // non-Activity context.
                    final Handler handler = new Handler();
                    guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    handler.postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            try {
                                context.startActivity(guideIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);


                } catch (Exception e) {
                    // If opening settings throws, this tries the preferred-apps settings action
                    // and then the home settings action, and starts whichever resolves first for a
                    // result; if neither resolves, nothing starts and intent stays null.
                    try {
                        e.printStackTrace();
                        Intent preferredIntent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                        preferredIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        ResolveInfo resolveInfo = pm.resolveActivity(preferredIntent, 0);
                        if (resolveInfo == null) {
                            preferredIntent = new Intent(Settings.ACTION_HOME_SETTINGS);
                            preferredIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            resolveInfo = pm.resolveActivity(preferredIntent, 0);
                        }
                        if (resolveInfo != null) {
                            ((Activity) context).startActivityForResult(preferredIntent, REQUEST_CODE);
                        }
                    } catch (Exception e1) {
                        // Only an exception here leaves intent set, which sends the flow to the
                        // home chooser below.
                        intent = new Intent(Intent.ACTION_MAIN);
                    }
                }
            } else {
                intent = new Intent(Intent.ACTION_MAIN);
            }
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_HOME);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            }
            // The component is disabled right after the starts are issued, before the delayed
            // guide start runs.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            final PackageManager pm = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, HomeReset.class);
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Matches three brands on API 21 and later, plus two spellings of one of them on any
            // version.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ("HONOR".equals(brand) || "Huawei".equals(brand) || "Lenovo".equals(brand))) || "Huawei".equals(brand) || "HUAWEI".equals(brand)) {
                try {
                    Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The preferred-apps settings action is tried first and home settings second;
                    // when neither resolves, nothing is started.
                    ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
                    if (resolveInfo == null) {
                        intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        resolveInfo = pm.resolveActivity(intent, 0);
                    }
                    if (resolveInfo != null) {
                        // Two of the brands get the guide stacked on the settings screen; the
                        // remaining one gets the settings screen alone.
                        if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                            intents[0] = intent;
                            intents[1] = guideIntent;
                            context.startActivities(intents);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Fall back to the system home chooser followed by the selector guide
                    final Intent selectorIntent = new Intent(context, GuideSetDefaultSelectorActivity.class);
                    Intent resolverIntent = new Intent();
                    resolverIntent.setAction(Intent.ACTION_MAIN);
                    resolverIntent.addCategory(Intent.CATEGORY_HOME);
                    resolverIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    // A failed chooser start is ignored, and the selector guide is still started
                    // 200 ms later.
                    try {
                        context.startActivity(resolverIntent);
                    } catch (Exception e1) {
                    }
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                context.startActivity(selectorIntent);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }, 200);
                }
            } else {//一般 Android model
                // Other devices open the home chooser for a result, swallowing any failure, and
                // then start the selector guide 200 ms later.
                final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                try {
                    ((Activity) context).startActivityForResult(homeIntent, REQUEST_CODE);
                } catch (Exception e) {
                }

                final Handler handler = new Handler();


                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            context.startActivity(selector);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
            // The component is disabled for both sub-branches right after the starts are issued;
            // the delayed guide starts run afterward.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }

    }

    /**
     * Passed to startActivityForResult so the calling Activity can tell the chooser or settings
     * result apart in onActivityResult.
     */
    public static final int REQUEST_CODE = 2101;

    /**
     * Resolves the home intent with no flags and compares the winning package to this app's
     * package. Example: if the resolved package is this app's own, the result is true; if it
     * belongs to another launcher, or resolution throws a RuntimeException, or activityInfo is
     * null, the result is false.
     */
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = null;
        try {
            resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        } catch (RuntimeException e) {
            return false;
        }
        if (null == resolveInfo.activityInfo) {
            return false;
        }
        // "android" means the chooser resolves the intent, so no default is set
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            return false;
        }
        String packageName = context.getPackageName();
        if (TextUtils.equals(packageName, resolveInfo.activityInfo.packageName)) {
            return true;
        }
        return false;
    }
}
