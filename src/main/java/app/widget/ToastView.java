/*
 * Inflates the toast layout into itself and keeps its message text and image views; setMessage
 * returns the view so calls can chain.
 */
package app.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.de.rocket.R;

/**
 * <b>类描述</b>：提醒布局<br>
 */

public class ToastView extends RelativeLayout {

    public TextView textView;
    public ImageView imageView;

    public ToastView(Context context) {
        super(context, null);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true returns this layout itself, so the lookups search the
        // inflated children. The scrolling movement method lets long messages scroll inside the
        // text view.
        View inflate = layoutInflater.inflate(R.layout.rocket_widget_toast, this, true);
        textView = inflate.findViewById(R.id.text);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        imageView = inflate.findViewById(R.id.iv);
    }

    public ToastView setMessage(String message) {
        textView.setText(message);
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
