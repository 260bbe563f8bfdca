/*
 * Two kinds of filesystem entry: a regular file or a directory.
 */
package app.bridge;

public enum FileType {
    /**
     * File is a normal file.
     */
    FILE,
    /**
     * File is a directory.
     */
    DIR
}
