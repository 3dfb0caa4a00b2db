/*
 * Adds an array of memory fields to a parcelled proc file; only CREATOR can build one, since the
 * constructor is private and reads the array after the inherited path and content.
 */
package com.store.launcher.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Statm
        extends ProcFile {

    public final String[] memoryFields;

    public static final Parcelable.Creator<Statm> CREATOR = new Parcelable.Creator() {
        public Statm createFromParcel(Parcel paramAnonymousParcel) {
            return new Statm(paramAnonymousParcel);
        }

        public Statm[] newArray(int paramAnonymousInt) {
            return new Statm[paramAnonymousInt];
        }
    };

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(getAbsolutePath());
        paramParcel.writeString(this.content);
        // This write must stay last so that it lines up with createStringArray in the constructor.
        paramParcel.writeStringArray(this.memoryFields);
    }

    private Statm(Parcel paramParcel) {
        super(paramParcel);
        this.memoryFields = paramParcel.createStringArray();
    }
}
