/*
 * Holds one integer return code as a JCE struct that is written and read under tag 0. It also has
 * display methods for text dumps, and equality that depends only on that code.
 */
package app.ad.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Result extends JceStruct implements Cloneable {
    public int returnCode = 0;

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
        localJceDisplayer.display(this.returnCode, "ret");
    }

    public void displaySimple(StringBuilder paramStringBuilder,
                              int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        // The false flag leaves no separator after the value, since this is the only field.
        localJceDisplayer.displaySimple(this.returnCode, false);
    }

    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        // Equality compares only returnCode, and the argument is cast straight to Result.
        Result other = (Result) paramObject;
        return (JceUtil.equals(this.returnCode, other.returnCode));
    }

    public int hashCode() {
        try {
            // Every call prints a stack trace and then returns 0, so all instances share one hash
            // value.
            throw new Exception("Need define key first!");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // Tag 0 is read as required here, matching writeTo, which always emits it.
        this.returnCode = paramJceInputStream.read(this.returnCode, 0, true);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.returnCode, 0);
    }
}
