/*
 * Groups several static helpers: zip packing and unpacking, float rounding, int clamping, HTTP
 * method predicates, a path-command builder, and a flow that sends the user to choose this app as
 * the home launcher. setDefaultLauncher picks a branch from the device brand and model. Most
 * branches enable the HomeReset component, start a system chooser or settings screen, optionally
 * start a guide activity on top, and disable HomeReset again. Guide screens that must appear after
 * another screen are posted 200 ms later through DelayedStartRunnable on a Handler of the calling
 * thread.
 */
package com.dalnovan.ui;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static android.content.pm.PackageManager.DONT_KILL_APP;
import static android.content.pm.PackageManager.MATCH_DEFAULT_ONLY;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.base.text.util.StringBuilders;
import com.welrovan.analytics.event.EventLogger;
import com.welrovan.common.tools.MessageDialog;
import com.c.n.a.storage.PathCommand;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.HomeReset;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.store.launcher.launcherguide.GuideSetDefaultActivity;
import com.store.launcher.launcherguide.GuideSetDefaultSelectorActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class DefaultLauncherHelper {


    /**
     * Extracts every file entry of the archive into the folder path str. It returns true only if
     * every copy succeeds and the archive closes. On the first open, read or write failure it
     * closes what is open and returns false.
     */
    public static boolean unzipFile(File file, String str) {
        ZipFile zipFile;
        try {
            zipFile = new ZipFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        // One 1 KB buffer is reused for every entry.
        byte[] buffer = new byte[1024];
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            File file2;
            OutputStream outputStream;
            InputStream inputStream;
            // Directory entries create no folder here; folders are made below from the parent
            // segments of each file entry.
            if (zipEntry.isDirectory()) {
                file2 = new File(StringBuilders.newBuilder(str).append(zipEntry.getName()).toString().trim());
            } else {
                file2 = new File(str);
                String name = zipEntry.getName();
                // An entry with a ".." segment would resolve outside str, so it is skipped rather
                // than failing the whole extraction.
                if (leavesTargetFolder(name)) {
                    continue;
                }
                // Example: "a/b/c.txt" splits into a, b and c.txt. Folders str/a/b are made if
                // missing, and the file is written as str/a/b/c.txt.
                String[] split = name.split("/");
                if (split.length > 1) {
                    for (int i = 0; i < split.length - 1; i++) {
                        file2 = new File(file2, split[i]);
                    }
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    file2 = new File(file2, split[split.length - 1]);
                } else {
                    file2 = new File(file2, name);
                }
                try {
                    outputStream = new FileOutputStream(file2);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    closeQuietly(zipFile);
                    return false;
                }
                outputStream = new BufferedOutputStream(outputStream);
                try {
                    inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                } catch (IOException e) {
                    e.printStackTrace();
                    closeQuietly(outputStream, zipFile);
                    return false;
                }
                try {
                    // Copies until read returns -1 at the end of the entry.
                    while (true) {
                        int read = inputStream.read(buffer, 0, 1024);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    closeQuietly(inputStream, outputStream, zipFile);
                    return false;
                }
                // Each entry's streams are closed before the next entry starts, so file handles do
                // not accumulate across a large archive.
                try {
                    inputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        try {
            zipFile.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes each given stream in order and ignores close errors, so cleanup on an error path
     * never replaces the original failure with a new exception.
     */
    private static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Splits on "/" only, so "a/../b" is caught but a name that merely contains dots, such as
     * "a..b", is not.
     */
    private static boolean leavesTargetFolder(String entryName) {
        for (String segment : entryName.split("/")) {
            if (segment.equals("..")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a PathCommand built from the command letter c and its values, with null as the third
     * argument.
     */
    public static void addEntry(ArrayList<PathCommand> arrayList, char c, float[] values) {
        arrayList.add(new PathCommand(c, values, null));
    }

    /**
     * Rounds half away from zero. For example, 2.5 becomes 3.0 and casts to 3, and -2.5 becomes
     * -3.0 and casts to -3. For -2.4, the sum is -2.9, and the cast toward zero gives -2.
     */
    public static final int roundToInt(float f) {
        if (f < 0.0f) {
            return (int) (((double) f) - 0.5d);
        }
        return (int) (((double) f) + 0.5d);
    }

    /**
     * Keeps i within min..max. For example, clamp(15, 0, 10) gives min(15, 10) = 10, then max(0,
     * 10) = 10. If min exceeds max, the result is min.
     */
    public static int clamp(int i, int min, int max) {
        return Math.max(min, Math.min(i, max));
    }

    /**
     * Method names are matched case-sensitively, so "post" gives false; a null argument throws
     * NullPointerException.
     */
    public static boolean isModifyingMethod(String str) {
        return str.equals("POST") || str.equals("PATCH") || str.equals("PUT") || str.equals("DELETE") || str.equals("MOVE");
    }

    /**
     * True for every method requiresRequestBody accepts, plus a few that may carry a body, so
     * DELETE is allowed but not required.
     */
    public static boolean allowsRequestBody(String str) {
        return requiresRequestBody(str) || str.equals("OPTIONS") || str.equals("DELETE") || str.equals("PROPFIND") || str.equals("MKCOL") || str.equals("LOCK");
    }

    public static boolean requiresRequestBody(String str) {
        return str.equals("POST") || str.equals("PUT") || str.equals("PATCH") || str.equals("PROPPATCH") || str.equals("REPORT");
    }

    /**
     * Writes each path as a top-level entry named after its last path element, recursing into
     * folders. The finally block closes the archive even when a file cannot be read.
     */
    public static void zipFiles(String[] filePaths, String str) throws IOException {
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(str)));
        try {
            // One 2 KB buffer is shared through every recursive addToZip call.
            byte[] buffer = new byte[2048];
            for (int i = 0; i < filePaths.length; i++) {
                File file = new File(filePaths[i]);
                addToZip(zipOutputStream, file, file.getName(), buffer);
            }
        } finally {
            zipOutputStream.close();
        }
    }

    /**
     * Writes a file as entry entryName, or every file inside a folder as entryName/child/...
     * (the unzip side makes the folders again from the entry paths).
     */
    public static void addToZip(ZipOutputStream zipOutputStream, File file, String entryName, byte[] buffer) throws IOException {
        // Example: folder "pics" holding "a.png" yields entry "pics/a.png". An empty folder yields
        // no entry at all.
        if (file.isDirectory()) {
            // listFiles returns null when the folder cannot be listed, and that folder is then
            // skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zipOutputStream, child, entryName + "/" + child.getName(), buffer);
                }
            }
            return;
        }
        // The input is opened before putNextEntry, so a missing file throws without starting an
        // empty entry.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file), 2048);
        try {
            zipOutputStream.putNextEntry(new ZipEntry(entryName));
            while (true) {
                int read = bufferedInputStream.read(buffer, 0, 2048);
                if (read == -1) {
                    break;
                }
                zipOutputStream.write(buffer, 0, read);
            }
            // closeEntry finishes this entry before the next putNextEntry.
            zipOutputStream.closeEntry();
        } finally {
            bufferedInputStream.close();
        }
    }

    /**
     * Reports whether the system chooser component resolves on this device. Any exception from
     * resolution counts as absent and yields false.
     */
    public static boolean hasResolverActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        boolean z = false;
        try {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                z = true;
            }
        } catch (Exception e) {
        }
        return z;
    }

    /**
     * Takes one of four routes chosen from Build.BRAND and Build.MODEL, each trying to open a
     * screen where the user can pick the default home app. Launch failures are caught, and several
     * branches report them through EventLogger as "cannot" along with the model.
     */
    public static void setDefaultLauncher(final Context context) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        final Intent intent4Guide = new Intent(context, GuideSetDefaultActivity.class);
        final Intent intent2 = new Intent(context, GuideSetDefaultSelectorActivity.class);
        Intent intent3;
        Intent intent;
        // For the first two brands, the brand's own default-apps settings screen is opened with
        // the guide stacked on top, in one startActivities call.
        if (brand.equals("Xiaomi") || brand.equals("Meizu")) {
            ComponentName componentName = new ComponentName(context, HomeReset.class);
            PackageManager packageManager = context.getPackageManager();
            // HomeReset is enabled only while the screen is launched and is disabled again on
            // every exit of this branch, including the early return in the retry.
            packageManager.setComponentEnabledSetting(componentName, COMPONENT_ENABLED_STATE_ENABLED, DONT_KILL_APP);
            intent3 = new Intent("android.intent.action.MAIN");
            intent3.addCategory("android.intent.category.HOME");
            if (hasResolverActivity(context)) {
                intent3.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            }
            if (TextUtils.equals("Xiaomi", brand)) {
                intent3.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.PreferredListSettings"));
            } else if (TextUtils.equals("Meizu", brand)) {
                intent3.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$HomeSettingsActivity"));
            }
            // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity.
            intent3.addFlags(FLAG_ACTIVITY_NEW_TASK);
            try {
                if (brand.equals("Xiaomi")) {
                    context.startActivities(new Intent[]{intent3, intent4Guide});
                } else {
                    context.startActivities(new Intent[]{intent3, intent4Guide});
                }
                packageManager.setComponentEnabledSetting(componentName, COMPONENT_ENABLED_STATE_DISABLED, DONT_KILL_APP);
                EventLogger.logEvent(context, "new_popup_set_default_para", "can");
            } catch (Exception e) {
                // For the first brand only, a second settings screen is tried. If that also fails,
                // control falls through to the "cannot" logging below.
                if (TextUtils.equals("Xiaomi", brand)) {
                    intent3.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AdvancedAppsActivity"));
                    try {
                        context.startActivities(new Intent[]{intent3, intent4Guide});
                        packageManager.setComponentEnabledSetting(componentName, COMPONENT_ENABLED_STATE_DISABLED, DONT_KILL_APP);
                        return;
                    } catch (Exception e2) {
                        packageManager.setComponentEnabledSetting(componentName, COMPONENT_ENABLED_STATE_DISABLED, DONT_KILL_APP);
                    }
                }
                packageManager.setComponentEnabledSetting(componentName, COMPONENT_ENABLED_STATE_DISABLED, DONT_KILL_APP);
                EventLogger.logEvent(context, "new_popup_set_default_para", "cannot");
                EventLogger.logEvent(context, "new_cannot_popup_set_default_para", Build.MODEL);
            }
        } else if (TextUtils.equals(brand, "Realme")) {
            PackageManager packageManager2 = context.getPackageManager();
            ComponentName componentName2 = new ComponentName(context, HomeReset.class);
            packageManager2.setComponentEnabledSetting(componentName2, COMPONENT_ENABLED_STATE_ENABLED, DONT_KILL_APP);
            // Leaving this block means a settings screen was opened or nothing could be resolved
            settingsOpened:
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        intent3 = new Intent();
                        intent3.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        intent3.setPackage("com.android.settings");
                        intent3.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
                        Intent intent5 = new Intent("android.settings.SETTINGS");
                        intent5.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent5);
                        Handler handler = new Handler();
                        intent4Guide.setFlags(FLAG_ACTIVITY_NEW_TASK);
                        // The 200 ms delay lets the settings screen start before the guide, so the
                        // guide ends up in front.
                        handler.postDelayed(new DelayedStartRunnable(context, intent4Guide), 200);
                        break settingsOpened;
                    } catch (Exception e3) {
                        try {
                            e3.printStackTrace();
                            Intent intent6 = new Intent("com.android.settings.PREFERRED_SETTINGS");
                            intent6.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            // Each candidate is resolved before launch, so an unavailable screen
                            // falls through to the next one. If neither resolves, nothing is
                            // launched, and only HomeReset is disabled below.
                            if (packageManager2.resolveActivity(intent6, 0) == null) {
                                intent6 = new Intent("android.settings.HOME_SETTINGS");
                                intent6.addFlags(FLAG_ACTIVITY_CLEAR_TASK);
                                if (packageManager2.resolveActivity(intent6, 0) == null) {
                                    break settingsOpened;
                                }
                            }
                            ((Activity) context).startActivityForResult(intent6, 2101);
                            // A ClassCastException from a non-Activity context in the line above
                            // lands in the catch and switches to the HOME intent. Request code
                            // 2101 comes back to the activity's onActivityResult.
                            break settingsOpened;
                        } catch (Exception e4) {
                            intent = new Intent("android.intent.action.MAIN");
                        }
                    }
                } else {
                    // Below Lollipop, the HOME intent is started directly.
                    intent = new Intent("android.intent.action.MAIN");
                }
                intent.addCategory("android.intent.category.HOME");
                ((Activity) context).startActivityForResult(intent, 2101);
            }
            // Disabling happens right after the launch calls return, not when the user has made a
            // choice.
            packageManager2.setComponentEnabledSetting(componentName2, COMPONENT_ENABLED_STATE_DISABLED, DONT_KILL_APP);
        } else if (model.contains("Coolpad")) {
            final MessageDialog dialog = new MessageDialog(context);
            dialog.setTitle(R.string.homedashboard_btn_set_as_default_launcher_title);
            dialog.setMessage(R.string.homedashboard_btn_set_as_default_launcher_title2);
            dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.alertDialog.dismiss();
                    ComponentName componentName = new ComponentName(context, HomeReset.class);
                    PackageManager packageManager = context.getPackageManager();
                    // On success, HomeReset stays enabled after this click; it is disabled only
                    // when the launch throws.
                    packageManager.setComponentEnabledSetting(componentName, COMPONENT_ENABLED_STATE_ENABLED, DONT_KILL_APP);
                    try {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        if (DefaultLauncherHelper.hasResolverActivity(context)) {
                            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                        }
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        EventLogger.logEvent(context, "new_popup_set_default_para", "can");
                    } catch (Exception e) {
                        EventLogger.logEvent(context, "new_popup_set_default_para", "cannot");
                        EventLogger.logEvent(context, "new_cannot_popup_set_default_para", Build.MODEL);
                        packageManager.setComponentEnabledSetting(componentName, COMPONENT_ENABLED_STATE_DISABLED, DONT_KILL_APP);
                    }
                }
            });
            dialog.show();
        } else {
            // For every other brand, HomeReset is enabled, then either the system chooser or a
            // settings screen opens, depending on brand and API level.
            PackageManager packageManager22 = context.getPackageManager();
            ComponentName componentName22 = new ComponentName(context, HomeReset.class);
            packageManager22.setComponentEnabledSetting(componentName22, COMPONENT_ENABLED_STATE_ENABLED, DONT_KILL_APP);
            // The chooser route is taken unless the brand matches a string listed here. On
            // Lollipop and later, any of the four strings sends the flow to the settings route;
            // below Lollipop, only the last two do.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !"HONOR".equals(brand)
                    && !"Huawei".equals(brand) && !"Lenovo".equals(brand))
                    && !"Huawei".equals(brand) && !"HUAWEI".equals(brand)) {
                try {
                    // The filter mirrors the home intent, MAIN with HOME and DEFAULT, and is
                    // passed along with it to setLastChosenActivity.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.MAIN");
                    filter.addCategory("android.intent.category.HOME");
                    filter.addCategory("android.intent.category.DEFAULT");
                    Intent homeIntent = new Intent("android.intent.action.MAIN");
                    homeIntent.addCategory("android.intent.category.HOME");
                    Context applicationContext = context.getApplicationContext();
                    int enabledState = applicationContext.getPackageManager()
                            .getComponentEnabledSetting(new ComponentName(applicationContext, MainActivity.class));
                    // If MainActivity has been disabled, it is set back to its manifest default so
                    // the home intent can resolve to it.
                    if (enabledState != COMPONENT_ENABLED_STATE_DEFAULT && enabledState != COMPONENT_ENABLED_STATE_ENABLED) {
                        Context appContext = context.getApplicationContext();
                        PackageManager appPackageManager = appContext.getPackageManager();
                        ComponentName mainComponent = new ComponentName(appContext, MainActivity.class);
                        int currentState = appPackageManager.getComponentEnabledSetting(mainComponent);
                        if (currentState != COMPONENT_ENABLED_STATE_DEFAULT && currentState != COMPONENT_ENABLED_STATE_ENABLED) {
                            appPackageManager.setComponentEnabledSetting(mainComponent, COMPONENT_ENABLED_STATE_DEFAULT, DONT_KILL_APP);
                        }
                    }
                    homeIntent.setComponent(new ComponentName(context.getPackageName(), MainActivity.class.getName()));
                    // Marks MainActivity as the last chosen home activity through hidden system APIs
                    Class<?> appGlobals = Class.forName("android.app.AppGlobals");
                    // Method.invoke ignores the receiver for a static method, so passing the Class
                    // object works.
                    Object systemPackageManager = appGlobals.getMethod("getPackageManager").invoke(appGlobals, (Object[]) null);
                    // Any reflection or permission failure in these calls lands in the catch
                    // below, and the chooser is still started afterwards.
                    Class.forName("android.content.pm.IPackageManager")
                            .getMethod("setLastChosenActivity", Intent.class, String.class, int.class,
                                    IntentFilter.class, int.class, ComponentName.class)
                            .invoke(systemPackageManager, homeIntent, homeIntent.resolveTypeIfNeeded(context.getContentResolver()),
                                    MATCH_DEFAULT_ONLY, filter, IntentFilter.MATCH_CATEGORY_EMPTY | IntentFilter.MATCH_ADJUSTMENT_NORMAL,
                                    homeIntent.getComponent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chooser is opened for HOME so the user can confirm the choice. The selector
                // guide is posted 200 ms later so it appears on top.
                intent3 = new Intent();
                intent3.setAction("android.intent.action.MAIN");
                intent3.addCategory("android.intent.category.HOME");
                intent3.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                try {
                    context.startActivity(intent3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new DelayedStartRunnable(context, intent2), 200);
            } else {
                try {
                    intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    // Preferred-apps settings are tried first, then home settings; if neither
                    // resolves, no screen opens.
                    if (packageManager22.resolveActivity(intent, 0) != null) {
                        // For the two brands matched case-insensitively, the guide is stacked
                        // above the settings screen; other brands get only the settings screen.
                        if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                            context.startActivities(new Intent[]{intent, intent4Guide});
                        } else {
                            context.startActivity(intent);
                        }
                    } else {
                        intent = new Intent("android.settings.HOME_SETTINGS");
                        intent.addFlags(FLAG_ACTIVITY_CLEAR_TASK);
                        if (packageManager22.resolveActivity(intent, 0) != null) {
                            if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                                context.startActivities(new Intent[]{intent, intent4Guide});
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                    EventLogger.logEvent(context, "new_popup_set_default_para", "can");
                } catch (Exception e7) {
                    // On failure, the flow falls back to the chooser plus the delayed selector
                    // guide, the same as the chooser route.
                    Intent intent7 = new Intent(context, GuideSetDefaultSelectorActivity.class);
                    intent3 = new Intent();
                    intent3.setAction("android.intent.action.MAIN");
                    intent3.addCategory("android.intent.category.HOME");
                    intent3.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    try {
                        context.startActivity(intent3);
                    } catch (Exception e6) {
                    }
                    new Handler().postDelayed(new DelayedStartRunnable(context, intent7), 200);
                }
            }
            // HomeReset is disabled as soon as the launch calls return, before any delayed guide
            // runs.
            packageManager22.setComponentEnabledSetting(componentName22, COMPONENT_ENABLED_STATE_DISABLED, DONT_KILL_APP);
        }
    }

    /**
     * Starts one stored intent when run, printing rather than throwing any launch failure. It runs
     * later from the Handler, where no caller could catch an exception.
     */
    static class DelayedStartRunnable implements Runnable {
        private final Context context;
        private final Intent intent;

        DelayedStartRunnable(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
