/*
 * Builds two flags from a JSON string; getBoolean throws JSONException if either key is missing or
 * not a boolean.
 */
package app.ad.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdOpenMode {
	public boolean isApp = false;
	public boolean openExternal = false;

	public AdOpenMode(String jsonObject) throws JSONException {
		JSONObject object = new JSONObject(jsonObject);
		isApp = object.getBoolean("isApp");
		openExternal = object.getBoolean("openExternal");
	}
}
