/*
 * Adds no fields to a parcelled proc file, so it inherits writeToParcel and its private
 * constructor reads only the path and content; its own CREATOR makes unparceling yield this type.
 */
package com.store.launcher.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status
        extends ProcFile {

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator() {
        public Status createFromParcel(Parcel paramAnonymousParcel) {
            return new Status(paramAnonymousParcel);
        }

        public Status[] newArray(int paramAnonymousInt) {
            return new Status[paramAnonymousInt];
        }
    };

    private Status(Parcel paramParcel) {
        super(paramParcel);
    }
}
