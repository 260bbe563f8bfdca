/*
 * Immutable pair of a status bar color and a light-mode flag, set once in the constructor.
 */
package app.rocket.core.config;

/**
 * 状态栏颜色与明暗模式
 */
public class StatusBarConfig {

    private final int color;
    private final boolean lightMode;

    public StatusBarConfig(int color, boolean lightMode) {
        this.color = color;
        this.lightMode = lightMode;
    }

    public int getColor() {
        return color;
    }

    public boolean isLightMode() {
        return lightMode;
    }
}
