package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.c.n.a.storage.BitmapUtils;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.IconGridAdapter;
import com.welrovan.adapter.ItemListAdapter;
import com.welrovan.app.core.model.ShortcutData;
import com.core.launcher.base.data.TaskEntry;
import com.welrovan.app.core.model.ThemeEntry;
import com.welrovan.database.AppPackageDao;
import com.welrovan.database.WidgetIdsDao;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ListFlingListener;
import com.dalnovan.ui.FileExplorerFragment;
import com.core.launcher.app.AllAppsHost;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuPlaySectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.gardera.launcher.BubbleTextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Main launcher screen. It is the click target for the quick-settings tiles and owns the camera
 * used as a flashlight, so the camera must be released whenever the torch goes off or fails.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener,
        SurfaceHolder.Callback, IconModel.Callbacks, AllAppsHost {
    public Button actionButton;
    public FileExplorerFragment fileExplorerFragment;
    public IconGridAdapter iconGridAdapter;
    public WidgetIdsDao widgetIdsDao;
    public String currentName;
    public AppPackageDao appPackageDao;
    public BroadcastReceiver packageChangeReceiver = new PackageChangeReceiver();
    /**
     * Starts at 3, the lowest step of the brightness cycle used by brightness_mode.
     */
    public int brightness = 3;
    public int selectedIndex = 0;
    public TextView flashLightView;
    public Camera camera;
    public SurfaceHolder surfaceHolder;
    public Camera.Parameters cameraParameters;
    public boolean flashOn = false;
    public boolean keepSystemProcesses;
    public ItemListAdapter itemListAdapter;
    public List<StartMenuPlaySectionTable> playSections;
    public ListFlingListener flingListener;
    public LinearLayout searchPanel, menuPanel, recentPanel;
    public EditText searchEditText;
    public ArrayList<ThemeEntry> themeEntries = new ArrayList<>();
    public ArrayList<ShortcutData> shortcutList = new ArrayList<>();
    public ArrayList<TaskEntry> taskEntries = new ArrayList<>();

    // Click handling for the main screen's quick settings, flashlight and brightness controls.
    @Override
    public void onClick(View view) {
        // App icons launch here and still fall through to the id switch below.
        if (view instanceof BubbleTextView) {
            Object obj = view.getTag();
            if (obj instanceof com.core.launcher.app.AppInfo) {
                com.core.launcher.app.AppInfo app = (com.core.launcher.app.AppInfo) obj;
                launchApp(view, app.getIntent(), app);
            }
        }

        switch (view.getId()) {
            case R.id.search_by_voice:
                if (searchEditText != null) {
                    searchEditText.performClick();
                }
                break;
            case R.id.clear_recent_apps:
                if (keepSystemProcesses) {
                    // Walks backwards so removing an item never shifts an index that has not been
                    // visited yet.
                    for (int i = shortcutList.size() - 1; i >= 0; i--) {
                        ShortcutData shortcutData = shortcutList.get(i);
                        // Only entries whose shortcutId is "android" or "com.android.systemui"
                        // survive when system processes are kept.
                        if (!(TextUtils.equals(shortcutData.shortcutId, "android") || TextUtils.equals(shortcutData.shortcutId, "com.android.systemui"))) {
                            shortcutList.remove(i);
                        }
                    }
                } else {
                    shortcutList.clear();
                }
                // Clearing the list also resets every theme entry's flags to 0 so the adapters
                // redraw them unmarked.
                for (int i2 = 0; i2 < themeEntries.size(); i2++) {
                    themeEntries.get(i2).flags = 0;
                }
                iconGridAdapter.notifyDataSetChanged();
                itemListAdapter.notifyDataSetChanged();
                refreshTaskList();
                break;
            case R.id.lock_tab:
                FileUtils.openAirplaneSettings(MainActivity.this);
                break;
            case R.id.bluetooth_tab:
                FileUtils.toggleBluetooth(this, view);
                break;
            case R.id.wireless_tab:
                FileUtils.toggleWifi(this, view, true);
                break;
            case R.id.lock_unlock:
                FileUtils.toggleWifi(this, view, false);
                break;
            case R.id.airplane_tab:
                try {
                    startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.vibrate_tab:
                try {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.battery_tab:
                try {
                    startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.flash_light:
                int sdk = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                // Requesting the permission ends this tap; the user has to tap again once it is
                // granted.
                if (BitmapUtils.isMarshmallowOrLater && sdk != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                } else if (BitmapUtils.isMarshmallowOrLater && TextUtils.equals("Meizu", Build.BRAND) && !FileUtils.isCameraAvailable()) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:com.mivorix.computer.pc.launcher.win10.theme"));
                        startActivity(intent);
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.hint_app_permission), Toast.LENGTH_SHORT).show();
                    } catch (ActivityNotFoundException e3) {
                        // Falls back to the general app list when the details screen cannot be
                        // opened; this call has no catch of its own.
                        startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.hint_app_permission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!flashOn) {
                        // turn on flash light
                        SurfaceHolder holder = surfaceHolder;
                        if (camera == null) {
                            try {
                                camera = Camera.open();
                                cameraParameters = camera.getParameters();
                                camera.setPreviewDisplay(holder);
                            } catch (Exception e) {
                                // A null camera means open() itself threw. Otherwise the camera
                                // opened but setup failed, and it is released so a later tap can
                                // open it again.
                                if (camera == null) {
                                    Toast.makeText(MainActivity.this, "Phone restart required for this feature.!", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    camera.release();
                                    camera = null;
                                }
                            }
                        }
                        // A camera that failed to open above also lands in this catch, which
                        // resets the tile and releases any camera still held.
                        try {
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(cameraParameters);
                            camera.startPreview();
                            flashLightView.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorStatusBar));
                            flashOn = true;
                            // Returning skips the reset at the end of this case, which is only for
                            // paths that did not succeed.
                            return;
                        } catch (Exception e2) {
                            // The API failed to change the flash mode;
                            // release the camera so it can be opened again
                            flashLightView.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBolck));
                            flashOn = false;
                            releaseCamera();
                            return;
                        }
                    } else if (camera != null) {
                        // Turn off flashlight
                        try {
                            // Parameters are read fresh from the open camera before the flash mode
                            // is changed.
                            cameraParameters = camera.getParameters();
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(cameraParameters);
                            camera.stopPreview();
                            flashLightView.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBolck));
                            flashOn = false;
                            releaseCamera();
                            return;
                        } catch (Exception e2) {
                            releaseCamera();
                        }
                    }
                    // Without a camera, or if the api fails, reset the
                    // background color here
                    flashLightView.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBolck));
                    flashOn = false;
                }
                break;
            case R.id.sound_tab:
                AudioManager am = (AudioManager) MainActivity.this.getSystemService(Context.AUDIO_SERVICE);
                // ADJUST_SAME with FLAG_SHOW_UI only brings up the system volume panel and leaves
                // the level unchanged.
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                break;
            case R.id.pop_up_menu:
                // A panel stays open while a folder is open in it; the popup menu is shown in
                // either case.
                if (menuPanel.getVisibility() == View.VISIBLE) {
                    if (findOpenFolder() == null) {
                        hideMenuPanel();
                    }
                }
                if (searchPanel.getVisibility() == View.VISIBLE) {
                    if (findOpenFolder() == null) {
                        hideSearchPanel();
                    }
                }

                if (recentPanel.getVisibility() == View.VISIBLE) {
                    if (findOpenFolder() == null) {
                        hideRecentPanel();
                    }
                }
                showPopupMenu();
                break;
            case R.id.brightness_mode:
                if (FileUtils.requestWriteSettings(this)) {
                    // Each tap moves up one step of 63 (3 * 21) and wraps around: 3 -> 66 -> 129
                    // -> 192 -> 255 -> 3. Any value from 0 to 3 goes to 66, 67 to 129 goes to 192,
                    // and 193 to 255 goes back to 3. A value outside 0 to 255 is written back
                    // unchanged.
                    if (brightness >= 0 && brightness <= 3) {
                        brightness = 3;
                        brightness += 3 * 21;
                    } else if (brightness >= 4 && brightness <= 3 + (63 * 1)) {
                        brightness = 3 + (63 * 1);
                        brightness += 3 * 21;
                    } else if (brightness >= 3 + (63 * 1) + 1 && brightness <= 3 + (63 * 2)) {
                        brightness = 3 + (63 * 2);
                        brightness += 3 * 21;
                    } else if (brightness >= 3 + (63 * 2) + 1 && brightness <= 3 + (63 * 3)) {
                        brightness = 3 + (63 * 3);
                        brightness += 3 * 21;
                    } else if (brightness >= 3 + (63 * 3) + 1 && brightness <= 255) {
                        brightness = 3;
                    }
                    // The manual level only takes effect in manual mode, so automatic mode is
                    // switched off first.
                    if (getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                        Settings.System.putInt(MainActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    }
                    Settings.System.putInt(MainActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                }
                // Runs even when write permission was not granted, so the label always shows the
                // current value.
                updateBrightnessLabel();
                break;
        }
    }
}
