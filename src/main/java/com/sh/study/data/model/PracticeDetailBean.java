/*
 * Question bean that serves both as Android Parcelable and as Java Serializable, and nests itself
 * through sub so one question can hold child questions. Answers are OptionBean objects in answer,
 * with one in rightAnswer. Besides the content strings it carries ints for view state such as
 * position, childPosition and viewType. The two serialization routes differ: Serializable covers
 * every non-transient field, while the Parcel route writes three strings. Any other field
 * therefore comes back null, 0 or false after a parcel round trip.
 */
package com.sh.study.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PracticeDetailBean implements Parcelable,Serializable{
    public int tabIndex;
    public String qid;
    public String content;
    public String title;
    public String cdata;
    public String id;
    public String typeid;
    /**
     * Child beans of the same type; a parcel round trip leaves this null.
     */
    public List<PracticeDetailBean> sub;
    public List<OptionBean> answer;
    /**
     * Single OptionBean outside the answer list; not written to the Parcel.
     */
    public OptionBean rightAnswer;
    public String pid;
    public String sdata;
    public String explain;
    public String isright;
    public String is_collect;
    public int state;
    public boolean isAnalysis;
    public int viewType;
    public int count;
    public int position;

    public int childPosition;
    public int showPosition;

    public int answerPosition;

    /**
     * Copies only position and childPosition from item into this bean, leaving every other field
     * as it was; item must not be null.
     */
    public void copyData(PracticeDetailBean item){
        this.position = item.position;
        this.childPosition = item.childPosition;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    // only id, content and typeid are parcelled
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.typeid);
    }

    public PracticeDetailBean() {
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them, id then content then
     * typeid; changing one order without the other puts values into the wrong fields.
     */
    protected PracticeDetailBean(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.typeid = in.readString();
    }

    /**
     * Android finds this factory by the public static CREATOR name when it rebuilds the bean from
     * a Parcel.
     */
    public static final Parcelable.Creator<PracticeDetailBean> CREATOR = new Parcelable.Creator<PracticeDetailBean>() {
        @Override
        public PracticeDetailBean createFromParcel(Parcel source) {
            return new PracticeDetailBean(source);
        }

        @Override
        public PracticeDetailBean[] newArray(int size) {
            return new PracticeDetailBean[size];
        }
    };

    /**
     * One answer option; it uses the same two serialization routes as its outer class, with the
     * same gap between them.
     */
    public static class OptionBean implements Parcelable,Serializable {
        public String title;
        public String id;
        public String content;
        public String cdata;
        public int state;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, content and title; cdata and state are not written, so they come back
            // null and 0.
            dest.writeString(this.id);
            dest.writeString(this.content);
            dest.writeString(this.title);
        }


        public OptionBean() {
        }

        /**
         * Must keep the id, content, title order used by writeToParcel.
         */
        protected OptionBean(Parcel in) {
            this.id = in.readString();
            this.content = in.readString();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<OptionBean> CREATOR = new Parcelable.Creator<OptionBean>() {
            @Override
            public OptionBean createFromParcel(Parcel source) {
                return new OptionBean(source);
            }

            @Override
            public OptionBean[] newArray(int size) {
                return new OptionBean[size];
            }
        };
    }


}
