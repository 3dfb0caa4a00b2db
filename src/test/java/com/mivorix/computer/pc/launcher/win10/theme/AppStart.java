/*
 * Starts the app's start activity under Robolectric, outside the normal test run, and dumps what
 * it shows. It starts the local store server on the proxy port and grants storage and camera
 * permissions. It then builds the intent, either from start.component or by resolving start.action
 * within the app's own package. Next it drives the activity through setup and idles the main
 * looper so the screen settles. Finally it prints every visible non-blank text in the view tree
 * and renders the decor view into a PNG.
 */
package com.mivorix.computer.pc.launcher.win10.theme;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as Android does after install: the activity that answers MAIN/HOME in the
 * manifest (or the component / action given by -Dstart.component=CLASS or -Dstart.action=ACTION), with storage
 * permission granted as a user would, and the local store server (stubs/storeserver) answering the app's HTTP.
 * Prints the visible texts of the screen and saves it as target/start-screen.png.
 * Run by README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The http.proxyPort system property picks the port, or 18089 when it is unset. The server
        // is started before the activity is built, so requests made during creation have somewhere
        // to go.
        storeserver.StoreServer.ensureStarted(Integer.getInteger("http.proxyPort", 18089));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent;
        // An empty string means no component was given. A non-empty class name overrides
        // start.action entirely.
        String component = System.getProperty("start.component", "");
        if (!component.isEmpty()) {
            // ComponentName(app, component) pairs the app's own package with the given class, so
            // the property must be the full class name of an activity in this package.
            intent = new Intent().setComponent(new ComponentName(app, component));
        } else {
            intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
            // Only MAIN gets the HOME category. Any other action is resolved as given, with no
            // category.
            if (Intent.ACTION_MAIN.equals(intent.getAction())) {
                intent.addCategory(Intent.CATEGORY_HOME);
            }
            // Limiting resolution to the app's package means another installed home activity is
            // never chosen. When nothing in the package matches, resolveActivity returns null and
            // the run fails at once, with the intent in the message.
            intent.setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("No activity of the app answers " + intent);
            }
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The class is loaded by the resolved component's name. asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen of " + type.getName());
        printTexts(root);
        // A decor view that was never laid out reports a size of zero, which createBitmap rejects.
        // The 1080 by 1920 fallback keeps the capture possible.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // target is resolved against the working directory. FileOutputStream throws if that folder
        // does not exist.
        File png = new File("target", "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Saved " + png.getPath());
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, so texts inside a GONE or INVISIBLE group never print. Empty or
     * whitespace-only texts are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
