/*
 * Holds one parsed cgroup entry of a process and carries it across a Parcel. CREATOR rebuilds an
 * instance through the private constructor, which reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.store.launcher.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of /proc/&lt;pid&gt;/cgroup, "id:subsystems:group" (for example "3:cpu:/bg_non_interactive").
 * The parcel order is id, subsystems, group.
 */
public final class ControlGroup implements Parcelable {

    public final int id;
    public final String subsystems;
    public final String group;

    public static final Parcelable.Creator<ControlGroup> CREATOR = new Parcelable.Creator<ControlGroup>() {
        public ControlGroup createFromParcel(Parcel in) {
            return new ControlGroup(in);
        }

        // Returns an array whose slots are all null; the Parcel machinery fills them.
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };

    /**
     * Reads must stay in step with writeToParcel: the int first, then the two strings. Reordering
     * either side would shift every field of the rebuilt object.
     */
    private ControlGroup(Parcel in) {
        this.id = in.readInt();
        this.subsystems = in.readString();
        this.group = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.subsystems);
        dest.writeString(this.group);
    }
}
