/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): the ad slots the engine knows.
 */
package app.miniapp.ad.model;

public enum AdType {
    APP_EXCITING_VIDEO, GAME_EXCITING_VIDEO
}
