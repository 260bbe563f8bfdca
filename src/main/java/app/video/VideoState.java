/*
 * Plain holder for a video's visibility and readiness flags, its controller and its view.
 */
package app.video;

import android.view.View;

import app.media.MediaController;

public class VideoState {
    public boolean isVisible;
    public boolean isReady;
    public MediaController controller;
    public View view;
}
