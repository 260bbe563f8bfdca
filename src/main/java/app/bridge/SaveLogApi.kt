/*
 * Takes the first key of a JSON object and records its long value as an auto-test event, along
 * with a calculator for that key. `getName` always returns an empty string.
 */
package app.bridge

import com.tt.miniapphost.AppbrandContext
import com.tt.miniapp.autotest.AutoTestManager
import org.json.JSONException
import org.json.JSONObject

class SaveLogApi(val jsonParams: String?) : SyncMsgController(jsonParams) {
    override fun getModuleName(): String {
        return "saveLog"
    }

    override fun getName(): String {
        val jsonParams = this.jsonParams
        if (jsonParams != null) {
            try {
                val jsonObject = JSONObject(jsonParams)
                val itr = jsonObject.keys()
                // An empty object records nothing.
                if (!itr.hasNext()) return ""
                val key = itr.next()
                val manager = AppbrandContext.getInst().getService(AutoTestManager::class.java)
                // A non-numeric value makes `getLong` throw; the exception is printed, and no
                // event or calculator is added.
                manager.addEventWithValue(key, jsonObject.getLong(key))
                manager.addCalculator(key, AutoTestManager.createCalculator(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return ""
    }
}
