/*
 * Keeps one shared theme resource id and primary color for the SDK's screens. Activities call
 * applyTheme to set the stored theme, and toThemedHtml replaces every six- or three-digit hex
 * color attribute in an HTML string with the stored primary color before parsing it. The instance
 * exists from class load, so the setters must run before any screen reads these values.
 */
package com.yj.mcsdk.manager;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.Keep;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Name:ThemeStyleManager
 * @Description:主题管理类
 */

@Keep
public class ThemeStyleManager {
    public int themeResId;
    public int primaryColor;

    public ThemeStyleManager() {
    }

    public static Spanned toThemedHtml(String originalHtml) {
        Pattern pattern = Pattern.compile("color=\"#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})\"");
        Matcher matcher = pattern.matcher(originalHtml);
        // Masking keeps only the RGB bits, so 0xFFFF3366 becomes 16724838, which is then written
        // in decimal into each match.
        int colorInt = getInstance().getPrimaryColor()&0Xffffff;
        return Html.fromHtml(matcher.replaceAll("color=\"" + colorInt + "\""));
    }

    public static ThemeStyleManager getInstance() {
        return ThemeStyleManager.InstanceHolder.getInstance();
    }

    public int getThemeResId() {
        return themeResId;
    }

    /**
     * 设置宿主App主题
     *
     * @param themeResId
     */
    public void setThemeResId(int themeResId) {
        this.themeResId = themeResId;
    }

    public void applyTheme(Activity activity) {
        try {
            activity.setTheme(getThemeResId());
        } catch (Exception ignore) {

        }
    }


    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public static class InstanceHolder {
        public static ThemeStyleManager instance = new ThemeStyleManager();

        public static ThemeStyleManager getInstance() {
            return instance;
        }
    }
}
