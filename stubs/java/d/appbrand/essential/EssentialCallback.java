/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): the engine's side of attach.
 */
package d.appbrand.essential;

public interface EssentialCallback {
}
