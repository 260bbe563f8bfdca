/*
 * Empty marker interface with no members, so implementing it adds no behaviour by itself.
 */
package app.bridge;

public interface FeatureMarker {

}
