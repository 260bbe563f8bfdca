/*
 * Reads values from one SharedPreferences file, named by the static fileName and mode, through a
 * lazily created singleton. Each read goes through the application context when one is available.
 */
package app.rocket.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

	public static int mode = Context.MODE_PRIVATE;
	public static String fileName = "SPU";
	public volatile static Prefs instance;

	public final Context getAppContext(Context context) {
		if (context == null) {
			return context;
		}
		Context c = context.getApplicationContext();
		// Falls back to the given context when getApplicationContext returns null; a null context
		// is returned as is.
		return c == null ? context : c;
	}

	public static Prefs getInstance() {
		if (instance == null) {
			// Double-checked locking on the volatile instance means only one Prefs is ever
			// created.
			synchronized (Prefs.class) {
				if (instance == null) {
					instance = new Prefs();
				}
			}
		}
		return instance;
	}

	public String getString(Context context, String key, String defaultValue) {
		Context ac = getAppContext(context);
		SharedPreferences sp = ac.getSharedPreferences(fileName, mode);
		return sp.getString(key, defaultValue);
	}

	public boolean getBoolean(Context context, String key, boolean defaultValue) {
		Context ac = getAppContext(context);
		SharedPreferences sp = ac.getSharedPreferences(fileName, mode);
		return sp.getBoolean(key, defaultValue);
	}

}
