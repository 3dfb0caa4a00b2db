/*
 * Popup menu action that restarts the launcher. It starts a new MainActivity in a new task,
 * dismisses the popup, and then kills its own process.
 */
package com.dalnovan.ui;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.PopupWindow;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class RestartClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PopupWindow window;

    public RestartClickListener(MainActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        // The intent is built from the application context, and FLAG_ACTIVITY_NEW_TASK puts the
        // new MainActivity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        window.dismiss();
        // Killing the process comes last, after the start request and the dismiss have been made.
        Process.killProcess(Process.myPid());
    }
}
