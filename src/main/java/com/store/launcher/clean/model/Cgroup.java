/*
 * Extends a parcelled proc file with a list of control groups that is written after the path and
 * content; instances come back only through CREATOR, because the constructor is private.
 */
package com.store.launcher.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Cgroup
        extends ProcFile {
    public final ArrayList<ControlGroup> controlGroups;

    public static final Parcelable.Creator<Cgroup> CREATOR = new Parcelable.Creator() {
        public Cgroup createFromParcel(Parcel paramAnonymousParcel) {
            return new Cgroup(paramAnonymousParcel);
        }

        public Cgroup[] newArray(int paramAnonymousInt) {
            return new Cgroup[paramAnonymousInt];
        }
    };

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(getAbsolutePath());
        paramParcel.writeString(this.content);
        paramParcel.writeTypedList(this.controlGroups);
    }

    private Cgroup(Parcel paramParcel) {
        super(paramParcel);
        // ProcFile's constructor has already read the path and the content, so the typed list
        // comes next, mirroring the third write; ControlGroup.CREATOR builds each element.
        this.controlGroups = paramParcel.createTypedArrayList(ControlGroup.CREATOR);
    }
}
