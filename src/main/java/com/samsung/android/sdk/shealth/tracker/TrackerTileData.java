/*
 * Parcelable record for a tracker tile, with nested action and intent records that are also
 * parcelled. writeToParcel and the Parcel constructor must read and write fields in exactly the
 * same order, and the optional intent and action array are each preceded by an int marker, 1 when
 * present and 0 when absent. The reading constructor also copies the parsed actions into
 * actionList, which is never written out and is not filled by clone. Intents inside actions carry
 * no marker, so they must be non-null when writing.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

final class TrackerTileData implements Parcelable {
    public static final int VERSION = 1;
    public static final Parcelable.Creator<TrackerTileData> CREATOR = new Parcelable.Creator<TrackerTileData>() {
        @Override
        public TrackerTileData createFromParcel(Parcel parcel) {
            return new TrackerTileData(parcel);
        }

        @Override
        public TrackerTileData[] newArray(int size) {
            return new TrackerTileData[size];
        }
    };
    
    public String id;
    public String name;
    public String tag;
    public CharSequence text;
    public String subtext;
    public String footer;
    public String link;
    /**
     * Must be set before writeToParcel, which calls getTime on it unconditionally.
     */
    public Date timestamp;
    public int status;
    public InternalIntent intent;
    public InternalAction[] actions;
    public int flags;
    /**
     * Filled only by the Parcel constructor from actions; it is not parcelled, and clone leaves
     * the copy's list empty.
     */
    public ArrayList<InternalAction> actionList;

    public TrackerTileData() {
        actionList = new ArrayList<InternalAction>(1);
    }

    /**
     * A Parcelable CharSequence is flattened to its toString() value; any other value, including
     * null, is returned unchanged.
     */
    public static CharSequence toPlainText(CharSequence charSequence) {
        if (charSequence instanceof Parcelable) {
            return charSequence.toString();
        }

        return charSequence;
    }

    @Override
    public TrackerTileData clone() {
        // Shallow for intent and timestamp (the same objects are shared); the actions array is
        // new, with each element cloned, but those clones still share their InternalIntent.
        TrackerTileData input = new TrackerTileData();
        input.id = this.id;
        input.name = this.name;
        input.tag = this.tag;
        input.text = this.text;
        input.subtext = this.subtext;
        input.footer = this.footer;
        input.link = this.link;
        input.timestamp = this.timestamp;
        input.status = this.status;
        input.intent = this.intent;
        if (this.actions != null) {
            input.actions = new InternalAction[this.actions.length];
            for (int j = 0; j < this.actions.length; j++) {
                input.actions[j] = this.actions[j].clone();
            }
        }
        input.flags = this.flags;
        return input;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.tag);
        // Written in the form that TextUtils.CHAR_SEQUENCE_CREATOR reads back in the Parcel
        // constructor.
        TextUtils.writeToParcel(this.text, parcel, flags);
        parcel.writeString(this.subtext);
        parcel.writeString(this.footer);
        parcel.writeString(this.link);
        // Stored as epoch milliseconds and rebuilt as a new Date on read.
        parcel.writeLong(this.timestamp.getTime());
        parcel.writeInt(this.status);
        if (this.intent != null) {
            // Marker before the optional intent; the reader checks it against 0 before parsing.
            parcel.writeInt(1);
            this.intent.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        if (this.actions != null) {
            parcel.writeInt(1);
            parcel.writeTypedArray(this.actions, 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.flags);
    }

    /**
     * Each read must match the write order; for example, swapping the name and tag reads would
     * silently exchange the two values.
     */
    public TrackerTileData(Parcel p) {
        this.actionList = new ArrayList<InternalAction>(1);
        this.id = p.readString();
        this.name = p.readString();
        this.tag = p.readString();
        this.text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
        this.subtext = p.readString();
        this.footer = p.readString();
        this.link = p.readString();
        this.timestamp = new Date(p.readLong());
        this.status = p.readInt();
        if (p.readInt() != 0) {
            this.intent = InternalIntent.CREATOR.createFromParcel(p);
        }
        if (p.readInt() != 0) {
            this.actions = p.createTypedArray(InternalAction.CREATOR);
        }
        this.flags = p.readInt();
        // actionList receives the same action objects as the array, not copies.
        if (this.actions != null) {
            for (InternalAction action : this.actions) {
                this.actionList.add(action);
            }
        }
    }

    public static class InternalAction implements Parcelable {
        public CharSequence text;
        public InternalIntent intent;
        public static final Parcelable.Creator<InternalAction> CREATOR = new Parcelable.Creator<InternalAction>() {
            @Override
            public InternalAction createFromParcel(Parcel parcel) {
                return new InternalAction(parcel);
            }

            @Override
            public InternalAction[] newArray(int size) {
                return new InternalAction[size];
            }
        };

        /**
         * The text is passed through toPlainText, so a Parcelable text is stored as a String.
         */
        public InternalAction(CharSequence text, InternalIntent intent) {
            this.text = TrackerTileData.toPlainText(text);
            this.intent = intent;
        }

        @Override
        public InternalAction clone() {
            return new InternalAction(this.text, this.intent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // No presence marker is written, and the reader always parses an intent, so intent
            // must be non-null here.
            TextUtils.writeToParcel(this.text, parcel, flags);
            this.intent.writeToParcel(parcel, flags);
        }

        private InternalAction() {
        }

        private InternalAction(Parcel p) {
            this.text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
            this.intent = InternalIntent.CREATOR.createFromParcel(p);
        }
    }


    public static class InternalIntent implements Parcelable {
        public int type;
        public Intent intent;
        public static final Parcelable.Creator<InternalIntent> CREATOR = new Parcelable.Creator<InternalIntent>() {
            @Override
            public InternalIntent createFromParcel(Parcel parcel) {
                return new InternalIntent(parcel);
            }

            @Override
            public InternalIntent[] newArray(int size) {
                return new InternalIntent[size];
            }
        };

        public InternalIntent(int type, Intent intent) {
            // Any type other than 1 is normalized to 0; for example, 2 becomes 0 and 1 stays 1.
            // The Parcel constructor below stores the read value as it is.
            this.type = (type != 1 ? 0 : 1);
            this.intent = intent;
        }

        @Override
        public InternalIntent clone() {
            return new InternalIntent(this.type, this.intent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.type);
            // Written without a marker, so intent must be non-null; Intent.CREATOR reads it back
            // unconditionally.
            this.intent.writeToParcel(parcel, 0);
        }

        public InternalIntent(Parcel p) {
            this.type = p.readInt();
            this.intent = Intent.CREATOR.createFromParcel(p);
        }
    }
}
