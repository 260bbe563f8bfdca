/*
 * Mutable launch settings held in one shared instance. RewardVideoLoader reads the express and
 * image sizes from it, and SchemaLauncher reads the protocol.
 */
package app.empower.bridge;

import android.app.Application;

public class LaunchConfig {
    public static final LaunchConfig INSTANCE = new LaunchConfig();
    public int imageWidth;
    public int imageHeight;
    public float expressWidth;
    public float expressHeight;
    public boolean enabled;
    public boolean closeable;
    public String scene;
    public String protocol;
    public Application application;
}
