package com.tt.miniapp;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the mini-app engine's renderer (the engine is a host program that is not in the project): a page's
 * render, with the native views (map, camera, text area ...) the page has put over it by id.
 */
public class WebViewManager {
    public static class Render {
        private final NativeViewManager nativeViewManager = new NativeViewManager();

        public NativeViewManager getNativeViewManager() {
            return nativeViewManager;
        }
    }

    public static class NativeViewManager {
        private final SparseArray<View> views = new SparseArray<>();

        public void addView(int id, View view) {
            views.put(id, view);
        }

        public View getView(int id) {
            return views.get(id);
        }

        /** Takes the view off the page; the callback (if any) hears when it is gone. */
        public void removeView(int id, Runnable callback) {
            views.remove(id);
            if (callback != null) callback.run();
        }
    }
}
