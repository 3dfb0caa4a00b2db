/*
 * Keeps the launcher coming back through a periodic JobScheduler job. scheduleJob replaces any
 * pending job 1010 with a persisted two-hour periodic job that targets this service. Each run of
 * onStartJob checks three things: the stored stop time, whether music is playing and this
 * process's importance. When all three allow it, the run starts MainActivity in a new task;
 * otherwise it logs a no-action event. Both callbacks finish their work on the spot.
 */
package com.mivorix.computer.pc.launcher.win10.theme.alive;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Process;
import android.preference.PreferenceManager;

import com.welrovan.analytics.event.EventLogger;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.util.List;

@TargetApi(21)
public class AliveJobService extends JobService {
    public static final String className = AliveJobService.class.getName();

    @Override
    public boolean onStartJob(JobParameters params) {
        SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing value reads as -1, so the elapsed-time test below passes when no stop time was
        // ever stored.
        long time = pf.getLong("pref_launcher_stop_times", -1);
        AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Relaunch only when the launcher has been stopped for over two hours and no music is playing
        if (System.currentTimeMillis() - time > 7200000 && am != null && !am.isMusicActive()) {
            // Stays false unless this process is listed with foreground or foreground-service
            // importance; a null manager or null process list leaves it false, so the launch still
            // goes ahead.
            boolean foreground = false;
            ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> tasks = mActivityManager.getRunningAppProcesses();
                if (tasks != null) {
                    for (int i = 0; i < tasks.size(); i++) {
                        ActivityManager.RunningAppProcessInfo appProcess = tasks.get(i);
                        if (appProcess.pid == Process.myPid()) {
                            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                                foreground = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!foreground) {
                Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("extra_jbo_start", true);
                try {
                    startActivity(mIntent);
                } catch (Exception e) {}
                // Returning false tells the scheduler the work is already done, so jobFinished is
                // never called; the no-action event is logged only on the other paths.
                return false;
            }
        }
        EventLogger.logEvent(this, "job_scheduler_wakeup_no_action");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means a run stopped early is not rescheduled for a retry.
        return false;
    }

    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) return;
        // Any pending job with id 1010 is cancelled before the new one is scheduled, so only one
        // instance of it remains.
        List<JobInfo> list = scheduler.getAllPendingJobs();
        for (JobInfo job : list) {
            if (job.getId() == 1010) {
                scheduler.cancel(1010);
                break;
            }
        }

        JobInfo.Builder builder = new JobInfo.Builder(1010, new ComponentName(context, AliveJobService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Persisted jobs survive reboots; the platform requires the boot-completed permission for
        // this and schedule throws without it, which the catch below absorbs.
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        // 2 × 3600 × 1000 = 7,200,000 ms, the same two hours that onStartJob compares against.
        builder.setPeriodic(2 * 3600 * 1000);
        JobInfo jobInfo = builder.build();
        try {
            scheduler.schedule(jobInfo);
        } catch (Exception e) {
        }
    }
}
