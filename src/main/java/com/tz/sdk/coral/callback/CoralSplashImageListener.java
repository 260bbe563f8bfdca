/*
 * Abstract splash callbacks added to CoralADListener: periodic ticks with the time left, and the
 * end of the countdown.
 */
package com.tz.sdk.coral.callback;

/**
 * Splash listener: the splash shows in the container given in the extras, ticking until it ends.
 */
public abstract class CoralSplashImageListener extends CoralADListener {

    public abstract void onAdTimesUp();

    public abstract void onAdTimeTick(long timeLeft);
}
