/*
 * Builds the launcher's settings screen as one activity whose main menu swaps in sub-panels
 * (taskbar, security, desktop, start menu, about) by changing view visibility and the header
 * title, instead of starting new activities. Toggles and choice dialogs read the default
 * SharedPreferences and write changes through editors with apply(), and a few actions set the
 * public static flag isRestart. The choice dialogs are static helpers that share one radio-group
 * layout, preselect the stored value, then give the editor, buttons and dialog to separate check
 * listeners. Setting up a hidden-app PIN goes through HideAppSetPin with startActivityForResult,
 * and onActivityResult refreshes the PIN labels afterwards. Which panel is open, and its title,
 * survive recreation through onSaveInstanceState and onRestoreInstanceState.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c.n.a.storage.AppIntents;
import com.c.n.a.storage.BitmapUtils;
import com.c.n.a.storage.FileUtils;
import com.common.launcher.app.ui.AppListStyleCheckListener;
import com.dalnovan.ui.DefaultLauncherHelper;
import com.dalnovan.ui.DismissNoOpListener;
import com.dalnovan.ui.FolderStyleCheckListener;
import com.dalnovan.ui.GridSizeCheckListener;
import com.common.launcher.app.ui.IconTitleSizeCheckListener;
import com.common.launcher.app.ui.LabelSizeCheckListener;
import com.dalnovan.ui.OrientationChangeListener;
import com.common.launcher.app.ui.PinCancelClickListener;
import com.common.launcher.app.ui.PinSaveClickListener;
import com.dalnovan.ui.ResetLauncherClickListener;
import com.common.launcher.app.ui.ShortcutCancelClickListener;
import com.dalnovan.ui.ShortcutSaveClickListener;
import com.c.pinyin.prefs.AsyncPreferences;
import com.welrovan.common.tools.MessageDialog;
import com.talvilio.store.theme.KKStoreTabHostActivity;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.guide.GuideEnableNotificationAccessActivity;

/**
 * Acts as the View.OnClickListener for the rows that onCreate registers with
 * setOnClickListener(this), all dispatched by id in onClick; every other control gets an anonymous
 * class or lambda listener in onCreate.
 */
public class LauncherSettingsActivity extends Activity implements View.OnClickListener {
    public TextView titleTextView;
    /**
     * Default SharedPreferences of the application context, assigned in onCreate. The static
     * dialog helpers read it through the activity they are passed, so they must only be called
     * after onCreate has run.
     */
    public SharedPreferences preferences;
    public Button setPinBtn;
    public TextView enterYourPinTxt;
    public ToggleButton showHiddenAppToggle;
    /**
     * Set to true when the label colour screen is opened or the label shadow toggle changes. Being
     * static, it outlives this activity instance and nothing in this class sets it back to false.
     */
    public static boolean isRestart;
    public static boolean needsReload;
    /**
     * Panel and row views. The menu-row handlers show one sub-panel and hide mainSettingsLayout,
     * and both back paths undo that. desktopTaskbarLayout and labelColorLayout are clickable rows,
     * not panels, so neither back path checks them.
     */
    public View mainSettingsLayout, taskBarLayout, securityLayout, desktopLayout, startMenuLayout, desktopTaskbarLayout, labelColorLayout, aboutLayout;

    /**
     * Shows a three-choice dialog for the desktop label size, preselecting the stored value. It
     * leaves the radio labels as the layout defines them, so the mapping rbChoice_1 = large,
     * rbChoice_2 = medium, rbChoice_3 = small holds only if the layout's texts match it.
     */
    public static void showLabelSizeDialog(final LauncherSettingsActivity launcherSettingsActivity, final Context context) {
        View customView = launcherSettingsActivity.getLayoutInflater().inflate(R.layout.dialog_list_choose, null);
        // Wrapping the activity in a ContextThemeWrapper applies the AppCompatAlertDialogStyle to
        // the dialog without changing the activity's own theme.
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(launcherSettingsActivity, R.style.AppCompatAlertDialogStyle));
        TextView textView = new TextView(launcherSettingsActivity);
        textView.setText(R.string.label_size);
        textView.setTextAppearance(launcherSettingsActivity, R.style.CText4);
        textView.setTextColor(Color.parseColor("#000000"));
        // getDimension returns pixels as a float, and the int cast drops the fraction. The title
        // gets the large spacing on the left, the medium spacing on top, and no padding on the
        // right or bottom.
        textView.setPadding((int) launcherSettingsActivity.getResources().getDimension(R.dimen.templateBigSpace), (int) launcherSettingsActivity.getResources().getDimension(R.dimen.templateMediumSpace), 0, 0);
        builder.setCustomTitle(textView);
        // Unlike the other helpers, this one reads preferences through the passed context. Default
        // SharedPreferences are named after the package, so this is the same file that
        // activity.preferences points to.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String string = sharedPreferences.getString("desktop_label_size", "desktop_label_size_medium");
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        RadioGroup radioGroup = customView.findViewById(R.id.rgRadioButton);
        final RadioButton radioButton = customView.findViewById(R.id.rbChoice_1);
        final RadioButton radioButton2 = customView.findViewById(R.id.rbChoice_2);
        final RadioButton radioButton3 = customView.findViewById(R.id.rbChoice_3);
        // A stored string that matches no case, such as a value some other code wrote, leaves
        // every radio button unchecked. For example, the default "desktop_label_size_medium"
        // checks rbChoice_2.
        switch (string) {
            case "desktop_label_size_large":
                radioGroup.check(R.id.rbChoice_1);
                break;
            case "desktop_label_size_medium":
                radioGroup.check(R.id.rbChoice_2);
                break;
            case "desktop_label_size_small":
                radioGroup.check(R.id.rbChoice_3);
                break;
        }
        builder.setView(customView);
        final AlertDialog create = builder.create();
        // The listener is attached only after the preselection above. Calling check() while a
        // listener is present would fire it, so the stored value would be written back and the
        // dialog closed before it was shown.
        radioGroup.setOnCheckedChangeListener(new LabelSizeCheckListener(launcherSettingsActivity, radioButton, edit, radioButton2, radioButton3, create));
        create.show();
    }

    /**
     * Shows the desktop grid density dialog with three choices. rbChoice_1 = sparse, rbChoice_2 =
     * medium, rbChoice_3 = dense, and medium is the default when nothing is stored.
     */
    public static void showGridSizeDialog(final LauncherSettingsActivity activity) {
        View customView = activity.getLayoutInflater().inflate(R.layout.dialog_list_choose, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppCompatAlertDialogStyle));
        TextView textView = new TextView(activity);
        textView.setText(R.string.desktop_grid_size);
        textView.setTextAppearance(activity, R.style.CText4);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setPadding((int) activity.getResources().getDimension(R.dimen.templateBigSpace), (int) activity.getResources().getDimension(R.dimen.templateMediumSpace), 0, 0);
        builder.setCustomTitle(textView);
        String string = activity.preferences.getString("desktop_grid_size", "desktop_grid_size_medium");
        final SharedPreferences.Editor edit = activity.preferences.edit();
        RadioGroup radioGroup = customView.findViewById(R.id.rgRadioButton);
        final RadioButton radioButton = customView.findViewById(R.id.rbChoice_1);
        final RadioButton radioButton2 = customView.findViewById(R.id.rbChoice_2);
        final RadioButton radioButton3 = customView.findViewById(R.id.rbChoice_3);
        // These setText calls replace the layout's labels, because the same dialog_list_choose
        // layout serves every choice dialog in this class.
        radioButton.setText(R.string.desktop_grid_sparse);
        radioButton2.setText(R.string.medium);
        radioButton3.setText(R.string.desktop_grid_dense);
        // The radio order runs from sparse to dense, so a stored "desktop_grid_size_dense" checks
        // the third button, not the first.
        switch (string) {
            case "desktop_grid_size_dense":
                radioGroup.check(R.id.rbChoice_3);
                break;
            case "desktop_grid_size_medium":
                radioGroup.check(R.id.rbChoice_2);
                break;
            case "desktop_grid_size_sparse":
                radioGroup.check(R.id.rbChoice_1);
                break;
        }
        builder.setView(customView);
        final AlertDialog create = builder.create();
        // GridSizeCheckListener gets the editor, all three buttons and the dialog. Saving and
        // dismissing happen there, and this method ends as soon as the dialog is shown.
        radioGroup.setOnCheckedChangeListener(new GridSizeCheckListener(activity, radioButton, edit, radioButton2, radioButton3, create));
        create.show();
    }

    /**
     * Shows the start-menu app list style dialog with two choices: rbChoice_1 = block and
     * rbChoice_2 = A–Z, with A–Z as the default.
     */
    public static void showAppListStyleDialog(final LauncherSettingsActivity launcherSettingsActivity) {
        View customView = launcherSettingsActivity.getLayoutInflater().inflate(R.layout.dialog_list_choose, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(launcherSettingsActivity, R.style.AppCompatAlertDialogStyle));
        TextView textView = new TextView(launcherSettingsActivity);
        textView.setText(R.string.menu_apps_list_style);
        textView.setTextAppearance(launcherSettingsActivity, R.style.CText4);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setPadding((int) launcherSettingsActivity.getResources().getDimension(R.dimen.templateBigSpace), (int) launcherSettingsActivity.getResources().getDimension(R.dimen.templateMediumSpace), 0, 0);
        builder.setCustomTitle(textView);
        RadioGroup radioGroup = customView.findViewById(R.id.rgRadioButton);
        final RadioButton radioButton = customView.findViewById(R.id.rbChoice_1);
        final RadioButton radioButton2 = customView.findViewById(R.id.rbChoice_2);
        radioButton.setText(R.string.menu_apps_list_style_block);
        radioButton2.setText(R.string.menu_apps_list_style_az);
        // 8 is View.GONE, so the third radio button of the shared layout takes no space and the
        // dialog offers only two choices.
        customView.findViewById(R.id.rbChoice_3).setVisibility(8);
        builder.setView(customView);
        // Here the dialog is created before the preselection. That is harmless because the view is
        // already attached and the listener is still registered afterwards.
        final AlertDialog create = builder.create();
        String string = launcherSettingsActivity.preferences.getString("menu_apps_list_style", "menu_apps_list_style_az");
        final SharedPreferences.Editor edit = launcherSettingsActivity.preferences.edit();
        switch (string) {
            case "menu_apps_list_style_az":
                radioGroup.check(R.id.rbChoice_2);
                break;
            case "menu_apps_list_style_block":
                radioGroup.check(R.id.rbChoice_1);
                break;
        }
        // Only two buttons are passed, matching the two visible choices. The hidden rbChoice_3 can
        // never be checked by the user.
        radioGroup.setOnCheckedChangeListener(new AppListStyleCheckListener(launcherSettingsActivity, radioButton, edit, radioButton2, create));
        create.show();
    }

    /**
     * Shows the desktop folder style dialog with two choices: rbChoice_1 = window style and
     * rbChoice_2 = Android style. The window style is the default.
     */
    public static void showFolderStyleDialog(final LauncherSettingsActivity launcherSettingsActivity) {
        View customView = launcherSettingsActivity.getLayoutInflater().inflate(R.layout.dialog_list_choose, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(launcherSettingsActivity, R.style.AppCompatAlertDialogStyle));
        TextView textView = new TextView(launcherSettingsActivity);
        textView.setText(R.string.desktop_folder_style);
        textView.setTextAppearance(launcherSettingsActivity, R.style.CText4);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setPadding((int) launcherSettingsActivity.getResources().getDimension(R.dimen.templateBigSpace), (int) launcherSettingsActivity.getResources().getDimension(R.dimen.templateMediumSpace), 0, 0);
        builder.setCustomTitle(textView);
        RadioGroup radioGroup = customView.findViewById(R.id.rgRadioButton);
        final RadioButton radioButton = customView.findViewById(R.id.rbChoice_1);
        final RadioButton radioButton2 = customView.findViewById(R.id.rbChoice_2);
        radioButton.setText(R.string.desktop_folder_window);
        radioButton2.setText(R.string.desktop_folder_android);
        // As in the app list dialog, the third choice is hidden with View.GONE.
        customView.findViewById(R.id.rbChoice_3).setVisibility(8);
        builder.setView(customView);
        final AlertDialog create = builder.create();
        // Any unknown stored value leaves both buttons unchecked. The user can still pick one, and
        // the listener then saves it.
        String string = launcherSettingsActivity.preferences.getString("desktop_folder_style", "desktop_folder_style_window");
        final SharedPreferences.Editor edit = launcherSettingsActivity.preferences.edit();
        switch (string) {
            case "desktop_folder_style_android":
                radioGroup.check(R.id.rbChoice_2);
                break;
            case "desktop_folder_style_window":
                radioGroup.check(R.id.rbChoice_1);
                break;
        }
        radioGroup.setOnCheckedChangeListener(new FolderStyleCheckListener(launcherSettingsActivity, radioButton, edit, radioButton2, create));
        create.show();
    }

    /**
     * Shows the screen orientation dialog, which uses its own layout,
     * dialog_radio_button_orientation, but the same radio ids. rbChoice_1 = auto, rbChoice_2 =
     * portrait, rbChoice_3 = landscape.
     */
    public static void showOrientationDialog(final LauncherSettingsActivity launcherSettingsActivity) {
        View customView = launcherSettingsActivity.getLayoutInflater().inflate(R.layout.dialog_radio_button_orientation, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(launcherSettingsActivity, R.style.AppCompatAlertDialogStyle));
        TextView textView = new TextView(launcherSettingsActivity);
        textView.setText(R.string.pref_screen_orientation);
        textView.setTextAppearance(launcherSettingsActivity, R.style.CText4);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setPadding((int) launcherSettingsActivity.getResources().getDimension(R.dimen.templateBigSpace), (int) launcherSettingsActivity.getResources().getDimension(R.dimen.templateMediumSpace), 0, 0);
        builder.setCustomTitle(textView);
        String string = launcherSettingsActivity.preferences.getString("pref_screen_orientation", "pref_screen_orientation_auto");
        final SharedPreferences.Editor edit = launcherSettingsActivity.preferences.edit();
        RadioGroup radioGroup = customView.findViewById(R.id.rgRadioButton);
        final RadioButton radioButton = customView.findViewById(R.id.rbChoice_1);
        final RadioButton radioButton2 = customView.findViewById(R.id.rbChoice_2);
        final RadioButton radioButton3 = customView.findViewById(R.id.rbChoice_3);
        // radioButton4 through radioButton6 are extra names for the same three buttons, not new
        // views. The listener below receives the same objects as radioButton, radioButton2 and
        // radioButton3.
        RadioButton radioButton4 = radioButton;
        radioButton4.setText(R.string.orientation_auto);
        RadioButton radioButton5 = radioButton2;
        radioButton5.setText(R.string.orientation_portrait);
        RadioButton radioButton6 = radioButton3;
        radioButton6.setText(R.string.orientation_landscape);
        // The order of the cases differs from the button order: "_land" maps to the third button
        // and "_port" to the second.
        switch (string) {
            case "pref_screen_orientation_auto":
                radioGroup.check(R.id.rbChoice_1);
                break;
            case "pref_screen_orientation_land":
                radioGroup.check(R.id.rbChoice_3);
                break;
            case "pref_screen_orientation_port":
                radioGroup.check(R.id.rbChoice_2);
                break;
        }
        builder.setView(customView);
        final AlertDialog create = builder.create();
        // A new orientation is only written by the listener. onCreate applies it the next time
        // this activity is created.
        radioGroup.setOnCheckedChangeListener(new OrientationChangeListener(launcherSettingsActivity, radioButton4, edit, radioButton5, radioButton6, create));
        create.show();
    }

    /**
     * Applies the stored orientation, inflates the layout, then for every setting loads the stored
     * state into its control before attaching the listener that writes changes back. The order
     * matters because setChecked fires a change listener that is already attached.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Reads through `this` because the preferences field is not assigned until later in this
        // method. -1, 1 and 0 are SCREEN_ORIENTATION_UNSPECIFIED, PORTRAIT and LANDSCAPE. Any
        // other stored string leaves the manifest or default orientation in place.
        switch (PreferenceManager.getDefaultSharedPreferences(this).getString("pref_screen_orientation", "pref_screen_orientation_auto")) {
            case "pref_screen_orientation_auto":
                setRequestedOrientation(-1);
                break;
            case "pref_screen_orientation_port":
                setRequestedOrientation(1);
                break;
            case "pref_screen_orientation_land":
                setRequestedOrientation(0);
                break;
        }
        setContentView(R.layout.activity_launcher_settings);
        titleTextView = findViewById(R.id.currentSettingsMenuTitle);
        setPinBtn = findViewById(R.id.btnPin);
        // The mLyoutPin row is a LinearLayout despite the variable name. It gets the same click
        // action as setPinBtn further down.
        LinearLayout relativeLayout = findViewById(R.id.mLyoutPin);
        enterYourPinTxt = findViewById(R.id.txtSetPin);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is shared by every toggle listener created in this method. Each listener
        // calls apply() itself, so a change is written without blocking the UI thread.
        final SharedPreferences.Editor edit = preferences.edit();
        final ToggleButton toggleButton = findViewById(R.id.tbShowWidget);
        // An empty stored PIN means none is set. With a PIN, both PIN controls get the forgot-PIN
        // label "Change Pin".
        if (!preferences.getString("hideAppPin", "").equals("")) {
            setPinBtn.setText(getResources().getString(R.string.forgot_pin));
            enterYourPinTxt.setText(getResources().getString(R.string.forgot_pin));
        }
        // The toggle is only ever set to true here. When the stored value is false, the toggle
        // keeps whatever state the layout gives it.
        if (preferences.getBoolean("isShowWidgets", true)) {
            toggleButton.setChecked(true);
        }
        // Attached after the preload so that restoring the saved state does not write it back.
        toggleButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                edit.putBoolean("isShowWidgets", z);
                edit.apply();
            }
        });
        final ToggleButton toggleButton2 = findViewById(R.id.tbRecentApps);
        if (preferences.getBoolean("isRecentAppsEnabled", true)) {
            toggleButton2.setChecked(true);
        }
        toggleButton2.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                edit.putBoolean("isRecentAppsEnabled", z);
                edit.apply();
            }
        });
        final ToggleButton toggleButton3 = findViewById(R.id.tbTransparentTaskbar);
        // The taskbar transparency and icon-hiding toggles default to off, whereas widgets and
        // recent apps default to on.
        if (preferences.getBoolean("isTransparentTaskBar", false)) {
            toggleButton3.setChecked(true);
        }
        toggleButton3.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                edit.putBoolean("isTransparentTaskBar", isChecked);
                edit.apply();
            }
        });
        final ToggleButton toggleButton4 = findViewById(R.id.tbHideTaskbarIcons);
        if (preferences.getBoolean("isTaskbarIconsHidden", false)) {
            toggleButton4.setChecked(true);
        }
        toggleButton4.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                edit.putBoolean("isTaskbarIconsHidden", isChecked);
                edit.apply();
            }
        });
        // Unlike the other toggles, this one uses setChecked(z) both ways, before its listener
        // exists, so the preload never starts the PIN flow.
        boolean z = preferences.getBoolean("isShowHiddenApp", false);
        showHiddenAppToggle = findViewById(R.id.tbShowHiddenApp);
        showHiddenAppToggle.setChecked(z);
        // Handles three cases: switching on with a PIN asks for it, switching on without a PIN
        // sends the user to create one, and switching off stores false. This listener itself never
        // stores true.
        showHiddenAppToggle.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (z && !preferences.getString("hideAppPin", "").equals("")) {
                    // A PIN exists: ask for it before showing hidden apps
                    LauncherSettingsActivity activity = LauncherSettingsActivity.this;
                    View customView = activity.getLayoutInflater().inflate(R.layout.dialog_set_pin, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppCompatAlertDialogStyle));
                    TextView textView = new TextView(activity);
                    textView.setText(R.string.show_hidden_apps);
                    textView.setTextAppearance(activity, R.style.CText4);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setPadding((int) activity.getResources().getDimension(R.dimen.templateBigSpace), (int) activity.getResources().getDimension(R.dimen.templateMediumSpace), 0, 0);
                    builder.setCustomTitle(textView);
                    final EditText editText = customView.findViewById(R.id.etPin);
                    // 18 is TYPE_CLASS_NUMBER (2) combined with TYPE_NUMBER_VARIATION_PASSWORD
                    // (16). The result is a numeric keypad with masked digits.
                    editText.setInputType(18);
                    editText.setMaxLines(1);
                    // The LengthFilter stops input at 4 characters. A fifth typed digit is
                    // discarded rather than cut off later.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    editText.setTextColor(Color.parseColor("#000000"));
                    editText.setHintTextColor(activity.getResources().getColor(R.color.gray7));
                    editText.setHint(R.string.hidden_app_info);
                    // With cancelable false, back or an outside tap cannot dismiss the prompt, so
                    // it closes only through PinSaveClickListener or PinCancelClickListener.
                    builder.setCancelable(false);
                    builder.setView(customView);
                    // The saved PIN is not compared here. PinSaveClickListener receives the input
                    // field and the shared editor and decides what to store.
                    builder.setPositiveButton("OK", new PinSaveClickListener(activity, editText, edit));
                    builder.setNegativeButton("Cancel", new PinCancelClickListener(activity));
                    builder.create().show();
                } else if (z && preferences.getString("hideAppPin", "").equals("")) {
                    // Unchecking from inside the listener calls this listener again with z =
                    // false, which takes the else branch and stores isShowHiddenApp = false before
                    // the PIN screen opens. For example, tapping on without a PIN leaves the
                    // toggle off and the stored value false.
                    showHiddenAppToggle.setChecked(false);
                    // Request code 14 sends the result back to onActivityResult, which relabels
                    // the PIN controls once a PIN is stored.
                    startActivityForResult(new Intent(LauncherSettingsActivity.this, HideAppSetPin.class).putExtra("isSetPin", true), 14);
                    overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_top);
                } else {
                    edit.putBoolean("isShowHiddenApp", false);
                    edit.apply();
                }
            }
        });
        findViewById(R.id.theme).setOnClickListener(this);
        findViewById(R.id.wallpaper).setOnClickListener(this);
        findViewById(R.id.getApps).setOnClickListener(this);
        findViewById(R.id.recommendToFriend).setOnClickListener(this);
        findViewById(R.id.btnRateUs).setOnClickListener(this);
        findViewById(R.id.btnChangeDefaultLauncher).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        // 0 is View.VISIBLE. The notification access row is shown whether or not
        // BitmapUtils.featureEnabled wires it up below.
        findViewById(R.id.notificationAccessLayout).setVisibility(0);
        // Toolbar back arrow: closes the first visible sub-panel in the fixed order taskbar,
        // security, desktop, start menu, about, and returns to the main menu. With no sub-panel
        // open it finishes the activity. This logic repeats onBackPressed, so a new panel has to
        // be added to both.
        findViewById(R.id.currentSettingsMenuBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The panel fields are assigned further down in onCreate. This handler reads them
                // only when clicked, which is after onCreate has finished.
                if (taskBarLayout.getVisibility() == 0) {
                    taskBarLayout.setVisibility(8);
                    mainSettingsLayout.setVisibility(0);
                    titleTextView.setText(R.string.settings_content);
                } else if (securityLayout.getVisibility() == 0) {
                    securityLayout.setVisibility(8);
                    mainSettingsLayout.setVisibility(0);
                    titleTextView.setText(R.string.settings_content);
                } else if (desktopLayout.getVisibility() == 0) {
                    desktopLayout.setVisibility(8);
                    mainSettingsLayout.setVisibility(0);
                    titleTextView.setText(R.string.settings_content);
                } else if (startMenuLayout.getVisibility() == 0) {
                    startMenuLayout.setVisibility(8);
                    mainSettingsLayout.setVisibility(0);
                    titleTextView.setText(R.string.settings_content);
                } else if (aboutLayout.getVisibility() == 0) {
                    aboutLayout.setVisibility(8);
                    mainSettingsLayout.setVisibility(0);
                    titleTextView.setText(R.string.settings_content);
                } else {
                    // The closing animation is applied right after finish() so the exit uses the
                    // back-transition animations instead of the default.
                    finish();
                    LauncherSettingsActivity.this.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                }
            }
        });
        // The isSetPin extra is computed at click time, not in onCreate, so a PIN created earlier
        // in this session switches the screen to change mode.
        setPinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored PIN the screen sets one, otherwise it changes it.
                startActivityForResult(new Intent(LauncherSettingsActivity.this, HideAppSetPin.class).putExtra("isSetPin", preferences.getString("hideAppPin", "").equals("")), 14);
                overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_top);
            }
        });
        // Like the PIN button: sets a PIN when none is stored, otherwise changes it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(LauncherSettingsActivity.this, HideAppSetPin.class).putExtra("isSetPin", preferences.getString("hideAppPin", "").equals("")), 14);
                overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_top);
            }
        });
        // The notification toggle is only wired up while the static flag
        // BitmapUtils.featureEnabled is true. Otherwise it has no listener and keeps its layout
        // state.
        final ToggleButton toggleButton5 = findViewById(R.id.btnEnableNotification);
        boolean isNotificationListenerEnabled = FileUtils.isNotificationListenerEnabled((Context) this);
        if (BitmapUtils.featureEnabled) {
            if (isNotificationListenerEnabled) {
                // With listener access granted, the toggle shows the value stored through
                // AsyncPreferences under "pref_notification_enable", which defaults to false.
                if (AsyncPreferences.getInstance((Context) this).getBoolean(AsyncPreferences.getDefaultPreferencesName(this), "pref_notification_enable", false)) {
                    toggleButton5.setChecked(true);
                } else {
                    toggleButton5.setChecked(false);
                }
            } else {
                // Without access, tapping the row or the toggle opens the system notification
                // access screen instead of changing the setting.
                findViewById(R.id.notificationAccessLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // startActivities puts the last intent on top, so the guide activity
                        // appears above the system notification listener settings, and leaving the
                        // guide lands on those settings.
                        startActivities(new Intent[]{new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), new Intent(LauncherSettingsActivity.this, GuideEnableNotificationAccessActivity.class)});
                    }
                });
                toggleButton5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Access is checked again on each click, so once it is granted, further
                        // taps no longer open the settings screens.
                        if (!FileUtils.isNotificationListenerEnabled((Context) LauncherSettingsActivity.this)) {
                            startActivities(new Intent[]{new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), new Intent(LauncherSettingsActivity.this, GuideEnableNotificationAccessActivity.class)});
                        }
                    }
                });
            }
            // Registered in both branches. Even without access, a tap still flips the toggle and
            // stores the new value, and onResume resets it to false while access is still missing.
            toggleButton5.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    AsyncPreferences.getInstance(LauncherSettingsActivity.this).putBoolean(AsyncPreferences.getDefaultPreferencesName(LauncherSettingsActivity.this), "pref_notification_enable", z);
                }
            });
        }
        // btnSettings already got this same listener above. Setting it again replaces that
        // listener with the identical one.
        findViewById(R.id.btnSettings).setOnClickListener(this);
        // Assigned after the back listener and the PIN handlers have been created. onBackPressed
        // and the save and restore methods depend on these being non-null.
        mainSettingsLayout = findViewById(R.id.layOutMainSettings);
        taskBarLayout = findViewById(R.id.taskBar);
        securityLayout = findViewById(R.id.layoutSecurity);
        desktopLayout = findViewById(R.id.desktopLyout);
        startMenuLayout = findViewById(R.id.mainMenuLayout);
        desktopTaskbarLayout = findViewById(R.id.mDesktopTaskbar);
        // Each menu-row handler shows its panel, sets the header title and hides the main menu.
        // All three steps are needed for the back logic to find the open panel.
        desktopTaskbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskBarLayout.setVisibility(View.VISIBLE);
                titleTextView.setText(R.string.taskbar);
                mainSettingsLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btnSecurity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                securityLayout.setVisibility(View.VISIBLE);
                titleTextView.setText(R.string.security);
                mainSettingsLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btnDesktopMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                desktopLayout.setVisibility(View.VISIBLE);
                titleTextView.setText(R.string.desktop);
                mainSettingsLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btnStartMenu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startMenuLayout.setVisibility(View.VISIBLE);
                titleTextView.setText(R.string.start_menu);
                mainSettingsLayout.setVisibility(View.GONE);
            }
        });
        labelColorLayout = findViewById(R.id.mDesktopLabelColor);
        labelColorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // isRestart is static: the launcher recreates itself when it comes back to the
                // front and clears it there.
                LauncherSettingsActivity.isRestart = true;
                // Opened with startActivity rather than startActivityForResult, so
                // onActivityResult does not run when it returns.
                startActivity(new Intent(LauncherSettingsActivity.this, LabelColorsActivity.class));
                overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_top);
            }
        });
        ((LinearLayout) findViewById(R.id.mDesktopLabelSize)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The activity is passed twice: once as the source of the inflater and theme, once
                // as the Context used for the preferences lookup.
                showLabelSizeDialog(LauncherSettingsActivity.this, LauncherSettingsActivity.this);
            }
        });
        ((LinearLayout) findViewById(R.id.mDesktopIconSize)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showIconTitleSizeDialog(LauncherSettingsActivity.this);
            }
        });
        ((LinearLayout) findViewById(R.id.mDesktopShortcut)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Stored defaults: This PC, Recycle Bin and control center are present unless
                // turned off, and Network is absent unless turned on.
                boolean thisPcPresent = LauncherSettingsActivity.this.preferences.getBoolean("isThisPcShortcutPresent", true);
                final boolean recycleBinPresent = LauncherSettingsActivity.this.preferences.getBoolean("isRecycleBinShortcutPresent", true);
                boolean networkPresent = LauncherSettingsActivity.this.preferences.getBoolean("isNetworkShortcutPresent", false);
                boolean controlCenterPresent = LauncherSettingsActivity.this.preferences.getBoolean("control_center", true);
                final SharedPreferences.Editor edit = LauncherSettingsActivity.this.preferences.edit();
                // These extras come from the intent that started this activity. When they are
                // missing, free_desktop_grid reads as 0 and every desktop_*_isExist flag as false.
                int freeDesktopGrid = LauncherSettingsActivity.this.getIntent().getIntExtra("free_desktop_grid", 0);
                boolean thisPcOnDesktop = LauncherSettingsActivity.this.getIntent().getBooleanExtra("desktop_pc_isExist", false);
                boolean recycleBinOnDesktop = LauncherSettingsActivity.this.getIntent().getBooleanExtra("desktop_bin_isExist", false);
                boolean networkOnDesktop = LauncherSettingsActivity.this.getIntent().getBooleanExtra("desktop_net_isExist", false);
                boolean controlCenterOnDesktop = LauncherSettingsActivity.this.getIntent().getBooleanExtra("desktop_control_isExist", false);
                // This builder uses the androidx ContextThemeWrapper and AlertDialogTheme, unlike
                // the other dialogs here, which use AppCompatAlertDialogStyle.
                AlertDialog.Builder builder = new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(LauncherSettingsActivity.this, R.style.AlertDialogTheme));
                final View inflate = LauncherSettingsActivity.this.getLayoutInflater().inflate(R.layout.dialog_desktop_shortcut, null);
                builder.setView(inflate);
                CheckBox thisPcBox = inflate.findViewById(R.id.cbThisPc);
                CheckBox recycleBinBox = inflate.findViewById(R.id.cbRecycleBin);
                CheckBox networkBox = inflate.findViewById(R.id.cbNetwork);
                final CheckBox controlCenterBox = inflate.findViewById(R.id.cbControlPanel);
                // Only checked states are set. An absent shortcut leaves its checkbox in the
                // layout's initial state.
                if (thisPcPresent) {
                    thisPcBox.setChecked(true);
                }
                if (recycleBinPresent) {
                    recycleBinBox.setChecked(true);
                }
                if (networkPresent) {
                    networkBox.setChecked(true);
                }
                if (controlCenterPresent) {
                    controlCenterBox.setChecked(true);
                }
                builder.setNegativeButton(R.string.cancel, new ShortcutCancelClickListener(LauncherSettingsActivity.this));
                // Nothing is written until Save. ShortcutSaveClickListener gets each checkbox with
                // its matching on-desktop flag, the free grid count and the editor. Cancel goes to
                // a separate listener, so closing the dialog without Save leaves the stored flags
                // untouched.
                builder.setPositiveButton(R.string.save, new ShortcutSaveClickListener(LauncherSettingsActivity.this, thisPcBox, thisPcOnDesktop, recycleBinBox, recycleBinOnDesktop, networkBox, networkOnDesktop, controlCenterBox, controlCenterOnDesktop, freeDesktopGrid, edit));
                builder.create().show();
            }
        });
        ((LinearLayout) findViewById(R.id.mDesktopGridSize)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showGridSizeDialog(LauncherSettingsActivity.this);
            }
        });
        ((LinearLayout) findViewById(R.id.mStartMenuAppListStyle)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showAppListStyleDialog(LauncherSettingsActivity.this);
            }
        });
        ((LinearLayout) findViewById(R.id.mDesktopFolderStyle)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showFolderStyleDialog(LauncherSettingsActivity.this);
            }
        });
        ((LinearLayout) findViewById(R.id.mOrientationChange)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOrientationDialog(LauncherSettingsActivity.this);
            }
        });
        ToggleButton toggleButton6 = findViewById(R.id.tbDesktopAutoPutApp);
        // findViewById returns null when the inflated layout has no view with this id, and in that
        // case the setting is skipped without an error.
        if (toggleButton6 != null) {
            if (preferences.getBoolean("auto_put_app_to_desktop", true)) {
                toggleButton6.setChecked(true);
            }
            toggleButton6.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    edit.putBoolean("auto_put_app_to_desktop", z);
                    edit.apply();
                }
            });
        }
        ToggleButton toggleButton7 = findViewById(R.id.tbDesktopLabelShadow);
        if (toggleButton7 != null) {
            if (preferences.getBoolean("desktop_label_shadow", false)) {
                toggleButton7.setChecked(true);
            }
            toggleButton7.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    // Changing the label shadow also sets the static isRestart flag, in the same
                    // way as opening the label colour screen.
                    LauncherSettingsActivity.isRestart = true;
                    edit.putBoolean("desktop_label_shadow", z);
                    edit.apply();
                }
            });
        }
        aboutLayout = findViewById(R.id.mLyoutAbout);
        findViewById(R.id.mSettingsAbout).setOnClickListener(view -> {
            aboutLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(R.string.about);
            mainSettingsLayout.setVisibility(View.GONE);
        });
        findViewById(R.id.mAboutCheckUpdate).setOnClickListener(view -> {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse("market://details?id=" + "com.mivorix.computer.pc.launcher.win10.theme"));
            intent1.setPackage("com.android.vending");
            if (!AppIntents.startActivitySafely(LauncherSettingsActivity.this, intent1)) {
                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.mivorix.computer.pc.launcher.win10.theme"));
                // The package has to be cleared. Otherwise the web URL would still be limited to
                // the store app, which already failed to start.
                intent1.setPackage(null);
                if (!AppIntents.startActivitySafely(LauncherSettingsActivity.this, intent1)) {
                    Toast.makeText(this, getString(R.string.not_find_googleplay), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((TextView) findViewById(R.id.mAboutTextVersion)).setText(getResources().getString(R.string.about_version, "2.1"));
        findViewById(R.id.mHelp).setOnClickListener(view -> {
            // Opens the help screen through HelpActivity.launch. The two integer arguments are
            // passed through unchanged.
            HelpActivity.launch(this, 100, 205);
        });
        // Defaults to off and is skipped when the layout has no tbEffectTransparent view.
        ToggleButton toggleButton8 = findViewById(R.id.tbEffectTransparent);
        if (toggleButton8 != null) {
            if (preferences.getBoolean("pref_transparency_effect", false)) {
                toggleButton8.setChecked(true);
            }
            toggleButton8.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    edit.putBoolean("pref_transparency_effect", z);
                    edit.apply();
                }
            });
        }
    }

    /**
     * Runs on every return to this screen, including coming back from the system notification
     * access settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        ToggleButton findViewById = findViewById(R.id.btnEnableNotification);
        // If access is missing, both the toggle and the stored preference are forced to false,
        // whatever was chosen before. If access is present, nothing changes here.
        if (!FileUtils.isNotificationListenerEnabled((Context) this)) {
            // When onCreate registered the checked-change listener, this call fires it and writes
            // the same false a second time.
            findViewById.setChecked(false);
            AsyncPreferences.getInstance((Context) this).putBoolean(AsyncPreferences.getDefaultPreferencesName(this), "pref_notification_enable", false);
        }
    }

    /**
     * Shows the icon title size dialog. rbChoice_1 = large, rbChoice_2 = medium, rbChoice_3 =
     * small. Unlike label size, the default here is small.
     */
    public static void showIconTitleSizeDialog(final LauncherSettingsActivity activity) {
        View customView = activity.getLayoutInflater().inflate(R.layout.dialog_list_choose, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppCompatAlertDialogStyle));
        TextView textView = new TextView(activity);
        textView.setText(R.string.icon_title_size);
        textView.setTextAppearance(activity, R.style.CText4);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setPadding((int) activity.getResources().getDimension(R.dimen.templateBigSpace), (int) activity.getResources().getDimension(R.dimen.templateMediumSpace), 0, 0);
        builder.setCustomTitle(textView);
        // With no stored value, the default "desktop_icon_title_size_small" checks the third
        // button.
        String string = activity.preferences.getString("desktop_icon_title_size", "desktop_icon_title_size_small");
        final SharedPreferences.Editor edit = activity.preferences.edit();
        RadioGroup radioGroup = customView.findViewById(R.id.rgRadioButton);
        final RadioButton radioButton = customView.findViewById(R.id.rbChoice_1);
        final RadioButton radioButton2 = customView.findViewById(R.id.rbChoice_2);
        final RadioButton radioButton3 = customView.findViewById(R.id.rbChoice_3);
        radioButton.setText(R.string.icon_title_large);
        radioButton2.setText(R.string.medium);
        radioButton3.setText(R.string.icon_title_small);
        switch (string) {
            case "desktop_icon_title_size_large":
                radioGroup.check(R.id.rbChoice_1);
                break;
            case "desktop_icon_title_size_medium":
                radioGroup.check(R.id.rbChoice_2);
                break;
            case "desktop_icon_title_size_small":
                radioGroup.check(R.id.rbChoice_3);
                break;
        }
        builder.setView(customView);
        final AlertDialog create = builder.create();
        radioGroup.setOnCheckedChangeListener(new IconTitleSizeCheckListener(activity, radioButton, edit, radioButton2, radioButton3, create));
        create.show();
    }

    /**
     * Handles the rows registered with setOnClickListener(this). Each case returns by itself, and
     * any other id falls to default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChangeDefaultLauncher:
                // TextUtils.equals is null-safe and case-sensitive. For this one brand value the
                // helper is called directly and no dialog appears.
                if (TextUtils.equals("Realme", Build.BRAND)) {
                    DefaultLauncherHelper.setDefaultLauncher(this);
                    return;
                }
                MessageDialog customDialogBuilder = new MessageDialog(this);
                int i;
                customDialogBuilder.setTitle(R.string.reset_default_launcher);
                // Build.BRAND is compared exactly, so case matters. A brand string that differs
                // only in case gets the generic message.
                if (Build.BRAND.equals("Xiaomi")) {
                    i = R.string.reset_default_launcher_xiaomi;
                } else if (Build.BRAND.equals("Meizu")) {
                    i = R.string.reset_default_launcher_meizu;
                } else if (Build.BRAND.equals("HONOR")) {
                    i = R.string.reset_default_launcher_honor;
                } else {
                    i = R.string.reset_default_launcher_other;
                }
                customDialogBuilder.setMessage(i);
                customDialogBuilder.setPositiveButton(R.string.reset_default_launcher, new ResetLauncherClickListener(this, customDialogBuilder));
                // Assigned straight to the field, so dismissing the dialog goes to
                // DismissNoOpListener. Only the positive button runs the reset.
                customDialogBuilder.onDismissListener = new DismissNoOpListener();
                customDialogBuilder.show();
                return;
            case R.id.btnSettings:
                // Opens the system settings app. If no activity handles the action, a short toast
                // is shown instead of crashing.
                try {
                    startActivity(new Intent("android.settings.SETTINGS"));
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Settings not found", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.getApps:
                // Request code 19 is one of the codes onActivityResult skips, so returning from
                // ColorsActivity does not touch the PIN labels.
                startActivityForResult(new Intent(LauncherSettingsActivity.this, ColorsActivity.class), 19);
                overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_top);
                return;
            case R.id.theme:
                // The theme and wallpaper rows open the same store screen. Only the tab name
                // passed to KKStoreTabHostActivity.start differs.
                KKStoreTabHostActivity.start(LauncherSettingsActivity.this, "THEME", 0, false);
                overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_top);
                return;
            case R.id.recommendToFriend:
                // Shares a plain-text store link through the system chooser flow. Any exception
                // while starting it is swallowed and the tap does nothing.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "com.mivorix.computer.pc.launcher.win10.theme");
                try {
                    startActivity(shareIntent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case R.id.btnRateUs:
                // Tries the Play Store app first. ActivityNotFoundException switches to the web
                // store page, opened without a target package.
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("market://details?id=" + "com.mivorix.computer.pc.launcher.win10.theme"));
                    intent1.setPackage("com.android.vending");
                    startActivity(intent1);
                    return;
                } catch (ActivityNotFoundException unused2) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.mivorix.computer.pc.launcher.win10.theme")));
                    return;
                }
            case R.id.wallpaper:
                KKStoreTabHostActivity.start(LauncherSettingsActivity.this, "WALLPAPER", 0, false);
                overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_top);
                return;
            default:
        }
    }

    /**
     * Request codes 19 and 20 are skipped. For any other code, such as 14 from the PIN screen, the
     * labels change whenever a PIN is now stored, whatever the result code is. For example,
     * cancelling HideAppSetPin while an older PIN exists still sets the forgot-PIN label.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Once a PIN is stored, the PIN controls switch to changing it
        if (i != 19 && i != 20 && !this.preferences.getString("hideAppPin", "").equals("")) {
            setPinBtn.setText(getResources().getString(R.string.forgot_pin));
            enterYourPinTxt.setText(getResources().getString(R.string.forgot_pin));
        }
    }

    /**
     * Same panel order as the toolbar back arrow. Only when no sub-panel is visible does it call
     * super, which finishes the activity, and then applies the back animations.
     */
    @Override
    public void onBackPressed() {
        if (taskBarLayout.getVisibility() == 0) {
            taskBarLayout.setVisibility(8);
            mainSettingsLayout.setVisibility(0);
            titleTextView.setText(R.string.settings_content);
        } else if (securityLayout.getVisibility() == 0) {
            securityLayout.setVisibility(8);
            mainSettingsLayout.setVisibility(0);
            titleTextView.setText(R.string.settings_content);
        } else if (desktopLayout.getVisibility() == 0) {
            desktopLayout.setVisibility(8);
            mainSettingsLayout.setVisibility(0);
            titleTextView.setText(R.string.settings_content);
        } else if (startMenuLayout.getVisibility() == 0) {
            startMenuLayout.setVisibility(8);
            mainSettingsLayout.setVisibility(0);
            titleTextView.setText(R.string.settings_content);
        } else if (aboutLayout.getVisibility() == 0) {
            aboutLayout.setVisibility(8);
            mainSettingsLayout.setVisibility(0);
            titleTextView.setText(R.string.settings_content);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs after onCreate, so the panel fields are set by then. The null check only guards against
     * that not being the case.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        View view = this.mainSettingsLayout;
        if (view != null) {
            // getInt returns 0, which is View.VISIBLE, for a missing key, so a bundle without
            // these keys would make every panel visible at once.
            int i = bundle.getInt("topVisibility");
            int i2 = bundle.getInt("desktopVisibility");
            int i3 = bundle.getInt("taskBarVisibility");
            int i4 = bundle.getInt("startMenuVisibility");
            int i5 = bundle.getInt("securityVisibility");
            int i6 = bundle.getInt("aboutVisibility");
            String string = bundle.getString("settingsTitle");
            this.mainSettingsLayout.setVisibility(i);
            this.desktopLayout.setVisibility(i2);
            this.taskBarLayout.setVisibility(i3);
            this.startMenuLayout.setVisibility(i4);
            this.securityLayout.setVisibility(i5);
            this.aboutLayout.setVisibility(i6);
            // The title is restored as the saved text rather than a resource id, so it keeps the
            // language it was saved in.
            this.titleTextView.setText(string);
        }
    }

    /**
     * Saves the visibility of each panel and the header text so that recreation, for example after
     * a rotation, reopens the same sub-panel.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        View view = this.mainSettingsLayout;
        if (view != null) {
            int visibility = view.getVisibility();
            int visibility2 = this.desktopLayout.getVisibility();
            int visibility3 = this.taskBarLayout.getVisibility();
            int visibility4 = this.startMenuLayout.getVisibility();
            int visibility5 = this.securityLayout.getVisibility();
            int visibility6 = this.aboutLayout.getVisibility();
            // Stored as a String because the title may come from a resource or from earlier
            // restored text, and both end up as plain text.
            String charSequence = this.titleTextView.getText().toString();
            bundle.putInt("topVisibility", visibility);
            bundle.putInt("desktopVisibility", visibility2);
            bundle.putInt("taskBarVisibility", visibility3);
            bundle.putInt("startMenuVisibility", visibility4);
            bundle.putInt("securityVisibility", visibility5);
            bundle.putInt("aboutVisibility", visibility6);
            bundle.putString("settingsTitle", charSequence);
        }
    }
}
