/*
 * A key/label pair used as a selectable value that can be passed through a Parcel or Java
 * serialization. Equality and hashing use both key and label, while toString returns only the
 * label, so converting it to a string shows just the label.
 */
package app.vendor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * This class represents a key-label pair
 */
public class Option implements Parcelable, Serializable {
    private final String key, label;

    public Option(String key, String label) {
        this.key = key;
        this.label = label;
    }

    protected Option(Parcel in) {
        this.key = in.readString();
        this.label = in.readString();
    }

    public String getKey() {
        return key;
    }

    /**
     * Checks whether this option is meant to be ignored or not
     */
    public boolean isPlaceholder() {
        // A placeholder is exactly key "-1" with label "-", and matching only one of the two is
        // not enough. key must be non-null here, and so must label when key is "-1".
        return key.equals("-1") && label.equals("-");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Option option = (Option) o;
        if (!Objects.equals(key, option.key)) return false;
        return Objects.equals(label, option.label);
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Key is written before label, and the Parcel constructor reads them back in this same
        // order.
        dest.writeString(this.key);
        dest.writeString(this.label);
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
