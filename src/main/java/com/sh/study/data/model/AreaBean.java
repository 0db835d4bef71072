// One selectable city: its id and display title; parcelled in the area-chosen bus message.
package com.sh.study.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaBean implements Parcelable {
    public String id;
    public String title;

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order, id then title, or the two strings
        // swap.
        dest.writeString(this.id);
        dest.writeString(this.title);
    }

    public AreaBean() {
    }

    protected AreaBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild an AreaBean from a Parcel, whether
     * it travels in an Intent, a Bundle or a message.
     */
    public static final Parcelable.Creator<AreaBean> CREATOR = new Parcelable.Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel source) {
            return new AreaBean(source);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };
}
