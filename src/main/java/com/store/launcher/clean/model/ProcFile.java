/*
 * Pairs a file path with text content and parcels them as the absolute path followed by the
 * content; subclasses append their own fields after these two.
 */
package com.store.launcher.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ProcFile extends File implements Parcelable {
    public final String content;

    public static final Parcelable.Creator<ProcFile> CREATOR = new Parcelable.Creator() {
        public ProcFile createFromParcel(Parcel paramAnonymousParcel) {
            return new ProcFile(paramAnonymousParcel);
        }

        public ProcFile[] newArray(int paramAnonymousInt) {
            return new ProcFile[paramAnonymousInt];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Reports the character count of the stored content, not the size of the file on disk; it
     * throws if content is null.
     */
    public long length() {
        long r = this.content.length();
        return r;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(getAbsolutePath());
        paramParcel.writeString(this.content);
    }

    public ProcFile(Parcel paramParcel) {
        super(paramParcel.readString());
        this.content = paramParcel.readString();
    }
}
