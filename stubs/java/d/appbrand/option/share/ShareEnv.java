/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): the engine's side of a share.
 */
package d.appbrand.option.share;

public interface ShareEnv {
}
