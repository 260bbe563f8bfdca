/*
 * Base view for animated ads whose subclasses supply start and stop; stop runs by itself when the
 * view leaves the window, before the superclass detach logic.
 */
package braneNex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class AdAnimatedView extends View {

	public AdAnimatedView(Context context) {
		super(context);
	}

	public AdAnimatedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	public abstract void start();

	public abstract void stop();
}
