/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): extra ad features a host may add.
 */
package app.empower.core.ext.ad.model;

public interface AdExtension {
}
