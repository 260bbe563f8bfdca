/*
 * Inflates one step row into itself and lets the caller fill it in: the text goes through the
 * themed HTML converter, the two connector lines are shown or hidden by position, and the keyword
 * box is optional. The static copy helper is also used by the task controller, which copies the
 * keyword before it opens the market.
 */
package lib.sdk.core.module.aso.detail.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;

/**
 * One row of a task's step list: a dot with its connector lines and the step's text; the first
 * step also shows the keyword with a copy button.
 */
public class StepView extends LinearLayout {

    public StepView(Context context) {
        super(context);
        // Passing true attaches the row layout as this view's children, so every setter below can
        // find its views with findViewById; each setter depends on this having run.
        LayoutInflater.from(context).inflate(R.layout.mc_item_step, this, true);
    }

    public void setStepDesc(String desc) {
        ((TextView) findViewById(R.id.tv_step_desc)).setText(ThemeStyleManager.toThemedHtml(desc));
    }

    /**
     * The visibility is a View constant (VISIBLE, INVISIBLE or GONE) and is passed through
     * unchanged.
     */
    public void setLineTopVisibility(int visibility) {
        findViewById(R.id.line_top).setVisibility(visibility);
    }

    public void setLineBottomVisibility(int visibility) {
        findViewById(R.id.line_bottom).setVisibility(visibility);
    }

    /** Shows the keyword; its button copies it to the clipboard. */
    public void setKeyword(final String keyword) {
        // The keyword box only becomes visible here, so a row that never gets setKeyword keeps the
        // layout's default visibility for it.
        findViewById(R.id.ll_keyword).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.tv_keyword)).setText(keyword);
        // A later call to setKeyword replaces this listener, so a click always copies the most
        // recent keyword.
        findViewById(R.id.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(getContext(), keyword);
            }
        });
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever is on the primary clip with a plain-text clip labelled "keyword".
        clipboard.setPrimaryClip(ClipData.newPlainText("keyword", text));
    }
}
