/*
 * Carries one integer result code as a JCE struct. writeTo and readFrom both use tag 0, so the
 * value is encoded and decoded under the same tag, and the display methods render it as text for
 * logging.
 */
package app.ad.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 返回协议，只有一个字段ret
 * 
 */
public final class RetResponse extends JceStruct implements Cloneable {
	public int ret = 0;

	@Override
	public Object clone() {
		Object o = null;
		try {
			// super.clone makes a shallow field copy; because the class implements Cloneable, the
			// catch branch is not expected to run.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert(false);
		}
		return o;
	}

	public RetResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RetResponse t = (RetResponse) o;
		return (JceUtil.equals(this.ret, t.ret));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The read is optional (false), so when tag 0 is absent the current value, 0 by default,
		// is kept.
		ret = _is.read(ret, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, false);
	}
}
