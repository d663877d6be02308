/*
 * One of the user's saved greetings ("useful expressions"). Parcelable: the list travels as a
 * parcelable-array-list Intent extra to the manage screen.
 */
package com.fentavo.commonlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGreetListBean implements Parcelable {
    private int id;
    private String text;

    /**
     * This leaves id at 0 and text null. Only text has a setter, so here id can be set only by
     * reading a parcel.
     */
    public UserGreetListBean() {
    }

    /**
     * This reads the values in the order writeToParcel writes them, id first and then text.
     * Changing one method without the other would scramble the fields.
     */
    protected UserGreetListBean(Parcel in) {
        id = in.readInt();
        text = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so that the list can be rebuilt from the Intent
     * extra on the receiving screen.
     */
    public static final Creator<UserGreetListBean> CREATOR = new Creator<UserGreetListBean>() {
        @Override
        public UserGreetListBean createFromParcel(Parcel in) {
            return new UserGreetListBean(in);
        }

        @Override
        public UserGreetListBean[] newArray(int size) {
            return new UserGreetListBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        // The value is 0 because only an int and a string are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
    }
}
