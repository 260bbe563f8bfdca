/*
 * Persists subscribe-message settings for one mini app in a SharedPreferences file named after the
 * app id, which getPreferences resolves lazily on first use. Template configs and the total limit
 * are stored as JSON strings under template_ keys, and per-template switches and titles under
 * switch_ and title_ keys. The file also holds a main switch, a user string, a last-update
 * timestamp, auth configs and a no_ask_templates string set. Each write uses apply, so it is
 * written asynchronously, and several methods issue separate edits one after another.
 */
package app.bridge;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import java.util.LinkedHashSet;
import java.util.Set;

import app.bridge.services.storage.prefs.DebugFlags;
import app.miniapp.base.json.JsonBuilder;

public class SubscribeMessageStore {

    public String appId;

    public TemplateMsgInfo getTemplateConfig(String templateId) {
        String jsonContent = getPreferences().getString(templateKey(templateId), "");
        // A missing or empty entry yields null rather than an empty TemplateMsgInfo.
        return TextUtils.isEmpty(jsonContent) ? null : new TemplateMsgInfo(templateId, new JsonBuilder(jsonContent).build());
    }

    // Scope 2 selects the game update config; otherwise the second value picks persistent or once.
    public AuthConfig getAuthConfig(int scope, int isOnce) {
        // For example, scope 2 reads auth_config_game_update whatever isOnce is, scope 1 with
        // isOnce 2 reads auth_config_persistent, and scope 1 with isOnce 0 reads auth_config_once.
        // A missing key hands an empty string to JsonBuilder instead of returning null.
        String json = getPreferences().getString(scope == 2 ? "auth_config_game_update" : isOnce == 2 ? "auth_config_persistent" : "auth_config_once", "");
        return new AuthConfig(new JsonBuilder(json).build());
    }

    public Set<String> getNoAskTemplates() {
        // When the key exists, callers receive the stored set itself, so they must copy it before
        // changing it, as saveTemplateSwitch does.
        return getPreferences().getStringSet("no_ask_templates", new LinkedHashSet());
    }

    public void saveAuthConfig(int scope, int isOnce, AuthConfig config) {
        // Uses the same key choice as getAuthConfig, so a config saved with one scope and isOnce
        // pair reads back with that same pair.
        getPreferences().edit()
                .putString(scope == 2 ? "auth_config_game_update" : isOnce == 2 ? "auth_config_persistent" : "auth_config_once", config.toJson().toString())
                .apply();
    }

    public void saveTemplateConfig(TemplateMsgInfo config) {
        if (config == null) {
            return;
        }
        getPreferences().edit().putString(templateKey(config.getMsgId()), config.toString()).apply();
    }

    public void saveTotalLimit(TotalLimit limit) {
        if (limit == null) {
            return;
        }
        // Stored as template_total_limit, so a template id of total_limit maps to the same key.
        getPreferences().edit().putString(templateKey("total_limit"), limit.toString()).apply();
    }

    public void saveTitle(String templateId, String title) {
        getPreferences().edit().putString("title_" + templateId, title).apply();
    }

    public void saveSwitch(String templateId, boolean enabled) {
        getPreferences().edit().putBoolean("switch_" + templateId, enabled).apply();
    }

    public void saveTemplateSwitch(String templateId, boolean enabled, String title) {
        SharedPreferences sp = getPreferences();
        // The main switch is set to true only when absent, which keeps any value already stored.
        if (!getPreferences().contains("switch_main")) {
            sp.edit().putBoolean("switch_main", true).apply();
        }
        sp.edit().putBoolean("switch_" + templateId, enabled).apply();
        if (!TextUtils.isEmpty(title)) {
            sp.edit().putString("title_" + templateId, title).apply();
        }
        // A null default tells a missing set apart from an empty one.
        Set<String> templates = sp.getStringSet("no_ask_templates", null);
        if (templates == null) {
            templates = new LinkedHashSet<>();
        } else {
            // The set returned by SharedPreferences must not be modified in place.
            templates = new LinkedHashSet<>(templates);
        }
        templates.add(templateId);
        sp.edit().putStringSet("no_ask_templates", templates).apply();
    }

    public void addNoAskTemplates(Set<String> readOnlyTemplates) {
        SharedPreferences sp = getPreferences();
        Set<String> enabledTemplates = sp.getStringSet("no_ask_templates", null);
        if (enabledTemplates != null) {
            enabledTemplates = new LinkedHashSet<>(enabledTemplates);
            enabledTemplates.addAll(readOnlyTemplates);
        } else {
            // With no stored set, the caller's set is written as given.
            enabledTemplates = readOnlyTemplates;
        }
        sp.edit().putStringSet("no_ask_templates", enabledTemplates).apply();
    }

    public void saveMainSwitch(boolean isSubscriptionEnabled) {
        getPreferences().edit().putBoolean("switch_main", isSubscriptionEnabled).apply();
    }

    public String getUser() {
        return getPreferences().getString("user", "");
    }

    public String getTitle(String templateId) {
        return getPreferences().getString("title_" + templateId, "");
    }

    public TotalLimit getTotalLimit() {
        String jsonContent = getPreferences().getString(templateKey("total_limit"), "");
        // An empty string or "{}" both count as no limit and return null.
        return !TextUtils.isEmpty(jsonContent) && !TextUtils.equals("{}", jsonContent) ? new TotalLimit(new JsonBuilder(jsonContent).build()) : null;
    }

    public boolean getSwitch(String templateId) {
        // A template with no stored switch counts as enabled.
        return getPreferences().getBoolean("switch_" + templateId, true);
    }

    public long getLastUpdateTime() {
        return getPreferences().getLong("subscription_last_update_time", 0L);
    }

    public void saveUser(String user) {
        getPreferences().edit().putString("user", user).apply();
    }

    public final String templateKey(String templateId) {
        return "template_" + templateId;
    }

    public boolean hasMainSwitch() {
        return getPreferences().contains("switch_main");
    }

    public boolean getMainSwitch() {
        return getPreferences().getBoolean("switch_main", true);
    }

    public void clearAll() {
        SharedPreferences sp = getPreferences();
        Set<String> templates = getNoAskTemplates();
        // Only the switches of templates listed in no_ask_templates are removed, followed by the
        // set and the main switch. Titles, template configs, the total limit, auth configs, the
        // user and the timestamp remain.
        for (String templateId : templates) {
            sp.edit().remove("switch_" + templateId).apply();
        }
        sp.edit().remove("no_ask_templates").apply();
        sp.edit().remove("switch_main").apply();
    }

    public void saveLastUpdateTime() {
        getPreferences().edit().putLong("subscription_last_update_time", System.currentTimeMillis()).apply();
    }

    // Preferences are kept per mini app, keyed by the current app id.
    public final SharedPreferences getPreferences() {
        if (TextUtils.isEmpty(appId)) {
            // The app id is cached after the first lookup, so setting the field beforehand selects
            // a different app's file.
            appId = AppbrandContext.getInst().getAppInfo().appId;
        }
        return DebugFlags.getPreferences(AppbrandContext.getInst().getApplicationContext(), "Subscribe_Message_"
                + appId);
    }
}
