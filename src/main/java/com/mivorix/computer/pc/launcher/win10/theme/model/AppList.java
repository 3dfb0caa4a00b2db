/*
 * Carries one app's package name, class name, label and icon URL across a Parcel. writeToParcel
 * writes the four strings and CREATOR reads them back in the same order, so the two must always be
 * changed together.
 */
package com.mivorix.computer.pc.launcher.win10.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable {
    public static final Creator<AppList> CREATOR = new Creator() {
        public AppList createFromParcel(Parcel parcel) {
            AppList app = new AppList();
            // Read order must match writeToParcel exactly (packageName, className, label,
            // iconUrl), or fields land in the wrong members.
            app.packageName = parcel.readString();
            app.className = parcel.readString();
            app.label = parcel.readString();
            app.iconUrl = parcel.readString();
            return app;
        }

        public AppList[] newArray(int i) {
            return new AppList[i];
        }
    };
    public String className;
    public String iconUrl;
    public String label;
    public String packageName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.packageName);
        parcel.writeString(this.className);
        parcel.writeString(this.label);
        parcel.writeString(this.iconUrl);
    }
}
