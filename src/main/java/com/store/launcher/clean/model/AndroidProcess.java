package com.store.launcher.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running process as listed under /proc: its name (from /proc/&lt;pid&gt;/cmdline) and pid. The
 * parcel order is name, pid; subclasses append their own data after these two.
 */
public class AndroidProcess implements Parcelable {

    public final String name;
    public final int pid;

    public AndroidProcess(Parcel in) {
        this.name = in.readString();
        this.pid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.pid);
    }
}
