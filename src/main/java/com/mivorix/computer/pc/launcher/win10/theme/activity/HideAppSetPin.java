/*
 * Sets or changes the PIN used to hide apps, stored as plain text under "hideAppPin" in the
 * default shared preferences. The isSetPin extra, default true, picks the mode. Set mode needs a
 * non-empty new PIN and a matching confirmation. Change mode also shows the old-PIN field and
 * requires it to equal the stored value. SubmitClickListener checks these rules and calls savePin,
 * which stores the PIN and closes the activity, or showValidationError, which marks the field and
 * shows a message.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mivorix.computer.pc.launcher.win10.theme.R;

public class HideAppSetPin extends Activity {
    public EditText confirmPinField;
    public EditText oldPinField;
    public EditText pinField;
    public SharedPreferences prefs;
    /**
     * true for a first-time setup; false for changing an existing PIN.
     */
    public boolean isSetPin;

    public class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
            overridePendingTransition(R.anim.no_animation, R.anim.bottom_down);
        }
    }

    public class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // In set mode, "1234" and "1234" pass. In change mode the old field must also match
            // the stored PIN. A stored default of "" never matches, because an empty old field
            // already fails the first test.
            if (isSetPin ? !pinField.getText().toString().isEmpty() && !confirmPinField.getText().toString().isEmpty() && pinField.getText().toString().equals(confirmPinField.getText().toString()) : !oldPinField.getText().toString().isEmpty() && !pinField.getText().toString().isEmpty() && !confirmPinField.getText().toString().isEmpty() && oldPinField.getText().toString().equals(prefs.getString("hideAppPin", "")) && pinField.getText().toString().equals(confirmPinField.getText().toString())) {
                savePin(HideAppSetPin.this);
                return;
            }
            showValidationError(HideAppSetPin.this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_animation, R.anim.bottom_down);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hide_app_set_pin);
        this.isSetPin = getIntent().getBooleanExtra("isSetPin", true);
        this.pinField = (EditText) findViewById(R.id.pin);
        this.confirmPinField = (EditText) findViewById(R.id.confirm_pin);
        this.oldPinField = (EditText) findViewById(R.id.old_pin);
        TextView textView = (TextView) findViewById(R.id.old_pin_title);
        // The old-PIN title and field are made visible only in change mode, which is also the only
        // mode whose check reads them.
        if (!this.isSetPin) {
            textView.setVisibility(View.VISIBLE);
            this.oldPinField.setVisibility(View.VISIBLE);
        }
        // prefs must be set before any submit click, because both static helpers read it.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        findViewById(R.id.submit).setOnClickListener(new SubmitClickListener());
        findViewById(R.id.back).setOnClickListener(new CancelClickListener());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void savePin(HideAppSetPin activity) {
        SharedPreferences.Editor edit = activity.prefs.edit();
        // Any existing PIN is overwritten with the exact text entered.
        edit.putString("hideAppPin", activity.pinField.getText().toString());
        edit.apply();
        // 0 is Toast.LENGTH_SHORT. The message depends on the mode, and the activity then closes
        // with the slide-down animation.
        Toast.makeText(activity, activity.isSetPin ? "Hide app pin setup successful" : "Hide app pin updated successfully", 0).show();
        activity.finish();
        activity.overridePendingTransition(R.anim.no_animation, R.anim.bottom_down);
    }

    public static void showValidationError(HideAppSetPin activity) {
        String str;
        // Only the first empty field in this order (old, new, confirm) gets an error marker. The
        // old field counts only in change mode, where it is shown.
        if (!activity.isSetPin && activity.oldPinField.getText().toString().isEmpty()) {
            activity.oldPinField.setError("Empty");
        } else if (activity.pinField.getText().toString().isEmpty()) {
            activity.pinField.setError("Empty");
        } else if (activity.confirmPinField.getText().toString().isEmpty()) {
            activity.confirmPinField.setError("Empty");
        }
        // Set mode always reports a mismatch, even when the actual cause was an empty field.
        // Change mode compares the old PIN again: an empty old field with a stored "1234" shows
        // "Incorrect old Pin" along with the "Empty" marker.
        if (activity.isSetPin) {
            str = "Pin doesn't match";
        } else {
            str = activity.oldPinField.getText().toString().equals(activity.prefs.getString("hideAppPin", "")) ? "New Pin doesn't match" : "Incorrect old Pin";
        }
        Toast.makeText(activity, str, 0).show();
    }
}
