/*
 * Abstraction over a file stream: opens a path, reports position and open state, flushes and
 * closes.
 */
package app.bridge;

public interface FileStream {
    void close();

    void flush();

    boolean isOpen();

    j.t openFile(String filePath);

    long position();
}
