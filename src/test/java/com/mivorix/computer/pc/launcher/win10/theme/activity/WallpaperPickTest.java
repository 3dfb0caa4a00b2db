/*
 * A single end-to-end test of choosing a wallpaper from storage. It triggers the desktop grid's
 * long-press runnable directly and walks the popups to the storage source. It answers the image
 * pick with a real PNG file and checks that the launcher forwards the file's URI to
 * WallpaperCropperActivity. The cropper is then run with that intent, and the test waits until
 * ShadowWallpaperManager holds a system bitmap.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.PopupWindow;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.util.CustomGridView;
import com.talvilio.store.theme.WallpaperCropperActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;

/** Job 12: a picture chosen from the desktop menu goes through the cropper and becomes the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPickTest {

    @Test
    public void pickedImageIsCroppedAndSetAsWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = MainScreen.start();

        // Long press on the empty desktop, then "wallpaper", then "from storage".
        ((CustomGridView) activity.findViewById(R.id.desktop_grid)).longPressRunnable.run();
        activity.popupMenu.getContentView().findViewById(R.id.unInstall).performClick();
        PopupWindow sources = shadowOf(app).getLatestPopupWindow();
        sources.getContentView().findViewById(R.id.layPhotoFromStorage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());

        // A real 64×96 red PNG is written to the cache directory so the cropper has a decodable
        // file behind the URI.
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap source = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A RESULT_OK pick leads straight to a crop request carrying the same file URI.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperCropperActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picture), crop.getData());

        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(app));
        // No wallpaper exists beforehand, so a bitmap afterwards proves this flow set it.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        cropper.findViewById(R.id.wallpaperset).performClick();
        AlertDialog which = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first choice is the home screen.
        shadowOf(which).clickOnItem(0);
        // The wallpaper is set on a background thread.
        for (int i = 0; i < 50 && wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
