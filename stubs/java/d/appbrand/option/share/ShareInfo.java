/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): what a mini app shares.
 */
package d.appbrand.option.share;

public class ShareInfo {
}
