/*
 * Holds one configuration entry: its function type, section, priority and value text. Entries sort
 * by ascending priority and can pass through an Android Parcel, which writes and reads the four
 * fields in the same sequence.
 */
package app.gamesdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConfigInfo implements Parcelable, Serializable, Comparable
{
    public int funcType;
    public String section;
    public int priority;
    public String value;

    public ConfigInfo()
    {
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * shifts every field.
     */
    public ConfigInfo(Parcel in)
    {
        this.funcType = in.readInt();
        this.section = in.readString();
        this.priority = in.readInt();
        this.value = in.readString();
    }

    public int compare(ConfigInfo info)
    {
        // Negative when this entry's priority is lower, so priority 2 sorts before 5.
        return this.priority - info.priority;
    }

    public String getSection()
    {
        return this.section;
    }

    public void setFuncType(int funcType)
    {
        this.funcType = funcType;
    }

    public void setSection(String section)
    {
        this.section = section;
    }

    public String getValue()
    {
        return this.value;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public int compareTo(Object another)
    {
        // Casts without checking, so comparing with an object that is not a ConfigInfo throws
        // ClassCastException.
        return compare((ConfigInfo)another);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.funcType);
        dest.writeString(this.section);
        dest.writeInt(this.priority);
        dest.writeString(this.value);
    }

    /**
     * Android uses this to rebuild entries from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ConfigInfo> CREATOR = new Parcelable.Creator()
    {
        @Override
        public ConfigInfo createFromParcel(Parcel in)
        {
            return new ConfigInfo(in);
        }

        @Override
        public ConfigInfo[] newArray(int size)
        {
            return new ConfigInfo[size];
        }
    };

    @Override
    public String toString()
    {
        return "ConfigInfo [func_type=" + this.funcType + ", section=" + this.section + ", priority=" + this.priority + ", data=" + this.value + "]";
    }
}
