/*
 * Builds plain rounded-rectangle backgrounds in code.
 */
package lib.tasksdk.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class ShapeUtil {

    private ShapeUtil() {
    }

    /** A solid rounded rectangle in color, with corners of radiusDp. */
    public static Drawable createRoundBackground(Context context, int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Converts dp to pixels with the screen density; for example, radius 8 at density 2.0
        // gives a 16-pixel corner.
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
