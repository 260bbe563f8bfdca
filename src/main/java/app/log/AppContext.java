/*
 * Holds a context set from outside and returns its application context.
 */
package app.log;

import android.content.Context;

public class AppContext {
	public static Context context;

	public static Context getContext() {
		return context.getApplicationContext();
	}

}
