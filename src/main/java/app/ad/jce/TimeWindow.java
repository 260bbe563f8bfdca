/*
 * Describes a time window as a JCE struct of begin and end times, each paired with a boolean flag,
 * serialised under tags 0 to 3 in field order. writeTo and readFrom use the same tag numbers, so
 * changing one requires changing the other. display and displaySimple render the same four fields,
 * and equals compares all four.
 */
package app.ad.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TimeWindow extends JceStruct implements Cloneable {
    public long beginTime = 0L;
    /**
     * Both flags default to true, so a new window, or one decoded without tags 1 and 3, has them
     * set.
     */
    public boolean beginFlag = true;
    public long endTime = 0L;
    public boolean endFlag = true;

    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            assert (false);
        }
        return localObject;
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.beginTime, "bt");
        localJceDisplayer.display(this.beginFlag, "bf");
        localJceDisplayer.display(this.endTime, "et");
        localJceDisplayer.display(this.endFlag, "ef");
    }

    public void displaySimple(StringBuilder paramStringBuilder,
                              int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.beginTime, true);
        localJceDisplayer.displaySimple(this.beginFlag, true);
        localJceDisplayer.displaySimple(this.endTime, true);
        // Only the last field passes false, which leaves no separator after the final value.
        localJceDisplayer.displaySimple(this.endFlag, false);
    }

    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        TimeWindow other = (TimeWindow) paramObject;
        return (JceUtil.equals(this.beginTime, other.beginTime)) && (JceUtil.equals(this.beginFlag, other.beginFlag)) && (JceUtil.equals(this.endTime, other.endTime)) && (JceUtil.equals(this.endFlag, other.endFlag));
    }

    public int hashCode() {
        // As in Result, every call logs a stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // Every tag is optional here. When a tag is absent, read returns the value passed in, so
        // the field keeps its default or earlier value.
        this.beginTime = paramJceInputStream.read(this.beginTime, 0, false);
        this.beginFlag = paramJceInputStream.read(this.beginFlag, 1, false);
        this.endTime = paramJceInputStream.read(this.endTime, 2, false);
        this.endFlag = paramJceInputStream.read(this.endFlag, 3, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.beginTime, 0);
        paramJceOutputStream.write(this.beginFlag, 1);
        paramJceOutputStream.write(this.endTime, 2);
        paramJceOutputStream.write(this.endFlag, 3);
    }
}
