package com.zallazo.ke.activity;

/**
 * The app's hub: the screen that the launcher and the logins open.
 */
public class MainActivity extends NewMainActivity {
    /**
     * One process-wide flag, readable and writable from anywhere.
     */
    public static boolean sDebugFlag;
}
