/*
 * Carries a parcelable snapshot of an app process: the inherited name and pid plus a cpu-control
 * flag and a priority, written and read back in one fixed order.
 */
package com.store.launcher.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class AndroidAppProcess
        extends AndroidProcess {

    static {
        // Probes for cpu control group support; the result is not used
        new File("/dev/cpuctl/tasks").exists();
    }

    public final boolean cpuControlled;
    public final int priority;

    public static final Parcelable.Creator<AndroidAppProcess> CREATOR = new Parcelable.Creator() {
        public AndroidAppProcess createFromParcel(Parcel paramAnonymousParcel) {
            return new AndroidAppProcess(paramAnonymousParcel);
        }

        public AndroidAppProcess[] newArray(int paramAnonymousInt) {
            return new AndroidAppProcess[paramAnonymousInt];
        }
    };


    /**
     * The order is name, pid, one byte for the flag (1 for true, 0 for false), then priority; the
     * constructor reads only the last two, after the superclass constructor has run.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.name);
        paramParcel.writeInt(this.pid);
        paramParcel.writeByte((byte) (this.cpuControlled ? 1 : 0));
        paramParcel.writeInt(this.priority);
    }

    public AndroidAppProcess(Parcel paramParcel) {
        super(paramParcel);
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        this.cpuControlled = (paramParcel.readByte() != 0);
        this.priority = paramParcel.readInt();
    }
}
