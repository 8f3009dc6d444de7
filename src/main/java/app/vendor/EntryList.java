/*
 * Collects colored label/value entries in insertion order and returns the live backing list, so a
 * caller that changes the returned list changes this EntryList too. Each Entry can travel in an
 * Android Parcel, and its fields are written and read back in one fixed order: color, label,
 * value.
 */
package app.vendor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EntryList {
    private final ArrayList<Entry> entries = new ArrayList<>();

    public void add(int color, String label, String value) {
        entries.add(new Entry(color, label, value));
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public static class Entry implements Parcelable {
        private final int color;

        private final String label;

        private final String value;

        public Entry(int color, String label, String value) {
            this.color = color;
            this.label = label;
            this.value = value;
        }

        public int getColor() {
            return color;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "Entry{" +
                    "color=" + color +
                    ", label='" + label + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor below exactly. Swapping label and
            // value here without changing it would swap them on the receiving side.
            dest.writeInt(this.color);
            dest.writeString(this.label);
            dest.writeString(this.value);
        }

        protected Entry(Parcel in) {
            this.color = in.readInt();
            this.label = in.readString();
            this.value = in.readString();
        }

        /**
         * Android uses this to rebuild single Entry objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel source) {
                return new Entry(source);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };
    }
}
