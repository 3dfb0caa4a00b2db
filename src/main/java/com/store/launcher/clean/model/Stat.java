/*
 * Adds an array of string fields to a parcelled proc file; the array is written after the path and
 * content, and the private constructor reads it back from that same position.
 */
package com.store.launcher.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Stat
        extends ProcFile {

    public final String[] fields;

    public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator() {
        public Stat createFromParcel(Parcel paramAnonymousParcel) {
            return new Stat(paramAnonymousParcel);
        }

        public Stat[] newArray(int paramAnonymousInt) {
            return new Stat[paramAnonymousInt];
        }
    };

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(getAbsolutePath());
        paramParcel.writeString(this.content);
        paramParcel.writeStringArray(this.fields);
    }

    private Stat(Parcel paramParcel) {
        super(paramParcel);
        // A null array written by writeStringArray comes back as null here.
        this.fields = paramParcel.createStringArray();
    }
}
