/*
 * Stores guide data, a guide id and a visited flag in the "mg_cfg" preferences, which all
 * instances share through a static field. The first constructor opens the preferences. Later
 * constructors only call sync() when the preferences are the multi-process kind. Setters chain and
 * stage values on one lazily created editor. Nothing is saved until commit() applies it, or until
 * finalize() does so if edits are still pending.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.tt.miniapphost.AppBrandLogger;

import java.io.IOException;

public class GuideCache {

    /**
     * Because this field is static, the first constructor's context decides which preferences
     * every later instance uses.
     */
    public static SharedPreferences sharedPrefs ;
    /**
     * Pending editor for this instance. It is null until a setter or commit first asks for it, and
     * null again after commit.
     */
    public SharedPreferences.Editor editor;

    public GuideCache(Context context) {
        // When the preferences are already open, they are only synced. A sync IOException is
        // logged and ignored, so the existing data stays in use.
        if (sharedPrefs == null) {
            sharedPrefs = MultiProcessSharedPreferences.getSharedPreferences(context, "mg_cfg");
        } else if (sharedPrefs instanceof MultiProcessSharedPreferences) {
            try {
                ((MultiProcessSharedPreferences) sharedPrefs).sync();
            } catch (IOException e) {
                AppBrandLogger.w("_MG_Cache", "sync multi-process data failed");
            }
        }
    }

    /**
     * 保存引导数据
     */
    @SuppressLint("CommitPrefEdits")
    public GuideCache setGuideData(String guideJsonString) {
        SharedPreferences.Editor editor = getEditor();
        if (editor == null) {
            return this;
        }
        // A null value is saved as an empty string, which is also what getGuideData returns when
        // nothing was stored, so the two cases look the same.
        editor.putString("mg_guide_data", guideJsonString == null ? "" : guideJsonString);
        return this;
    }

    /**
     * 标记引导页面是不是访问过
     */
    @SuppressLint({"CommitPrefEdits"})
    public GuideCache setGuideVisited(boolean visited) {
        SharedPreferences.Editor editor = this.getEditor();
        if (editor == null) {
            return this;
        }
        editor.putBoolean("mg_guide_visited", visited);
        return this;
    }

    /**
     * 执行保存
     */
    public void commit() {
        SharedPreferences.Editor editor = this.getEditor();
        if (editor == null) {
            return;
        }
        // apply() writes in the background. Clearing the field makes the next setter start a new
        // editor.
        editor.apply();
        this.editor = null;
    }

    /**
     * 保存 guideId
     */
    @SuppressLint({"CommitPrefEdits"})
    public GuideCache setGuideId(String guideId) {
        SharedPreferences.Editor editor = this.getEditor();
        if (editor == null) {
            return this;
        }

        // Uses the same null-to-empty rule as the guide data.
        editor.putString("mg_guide_id", guideId == null ? "" : guideId);
        return this;
    }

    public String getGuideData() {
        // Reads go straight to the preferences, so values that are staged but not yet committed
        // are not visible here.
        return sharedPrefs == null ? "" : sharedPrefs.getString("mg_guide_data", "");
    }

    public String getGuideId() {
        return sharedPrefs == null ? "" : sharedPrefs.getString("mg_guide_id", "");
    }

    public boolean isGuideVisited() {
        return sharedPrefs == null ? false : sharedPrefs.getBoolean("mg_guide_visited", false);
    }

    public final SharedPreferences.Editor getEditor() {
        if (sharedPrefs == null) {
            return null;
        }
        // The same editor is returned until commit clears it, so chained setters share one batch.
        // Example: setGuideId("a").setGuideVisited(true).commit() applies both values together.
        return this.editor == null ? (this.editor = sharedPrefs.edit()) : this.editor;
    }

    @Override
    public void finalize() throws Throwable {

        super.finalize();
        // Pending edits are applied here only if a setter left an editor open. When this runs is
        // decided by the garbage collector.
        if (this.editor != null) {
            this.commit();
        }
    }


}
