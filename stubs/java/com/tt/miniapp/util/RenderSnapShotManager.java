package com.tt.miniapp.util;

/**
 * Stand-in for the mini-app engine's snapshot render (the engine is a host program that is not in the project):
 * the page's snapshot is shown once the page says it is ready.
 */
public class RenderSnapShotManager {
    public boolean ready;

    public void ready() {
        ready = true;
    }
}
