/*
 * A padded TextView in a fixed text color whose whole text setStepDesc replaces; the padding
 * values are raw pixels, not dp.
 */
package lib.sdk.core.module.aso.detail.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * One comment requirement of an ASO task, shown as a line of text.
 */
public class CommentView extends TextView {

    public CommentView(Context context) {
        super(context);
        setTextColor(0xFF424242);
        setPadding(0, 4, 0, 4);
    }

    public void setStepDesc(String desc) {
        setText(desc);
    }
}
