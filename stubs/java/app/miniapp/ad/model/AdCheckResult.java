/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): the answer of the ad-unit check.
 */
package app.miniapp.ad.model;

public class AdCheckResult {
    public final boolean valid;
    public final int errorCode;
    public final String errorMessage;

    public AdCheckResult(boolean valid, int errorCode, String errorMessage) {
        this.valid = valid;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
