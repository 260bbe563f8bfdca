/*
 * Empty interface with no members, usable only as a type tag.
 */
package app.bridge;

public interface ApiMarker2 {
    
}
