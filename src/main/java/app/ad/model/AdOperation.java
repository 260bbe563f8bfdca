/*
 * Reads an integer operation type from a JSON string and reports whether it equals 1.
 */
package app.ad.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdOperation {
	public int adOperationType = 2;

	public AdOperation(String jsonObject) throws JSONException {
		JSONObject object = new JSONObject(jsonObject);
		// getInt throws JSONException on a missing key, so the default of 2 does not survive
		// construction.
		adOperationType = object.getInt("adOperationType");
	}

	/**
	 * adOperationType 为 1 时返回 true
	 */
	public boolean isOperationTypeOne() {
		return adOperationType == 1 ? true : false;
	}
}
