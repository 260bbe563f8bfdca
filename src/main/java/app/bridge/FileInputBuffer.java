/*
 * Reads a file through a RandomAccessFile with its own read offset, seeking there before each read
 * so the offset alone decides where data comes from. Failures on open and in readFully propagate
 * unchecked. Failures in close and length are printed, and length then gives 0.
 */
package app.bridge;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileInputBuffer extends InputBuffer {
    public RandomAccessFile file;
    public int position = 0;

    public FileInputBuffer(File saveFile) {
        try {
            // If the file can't be opened, the error passes through unchanged, undeclared.
            this.file = new RandomAccessFile(saveFile, "r");
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public void setListener(StreamTask.Listener listener) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
        try {
            this.file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int read(byte[] bytes, int start, int len) throws IOException {
        this.file.seek(this.position);
        int bytesRead = this.file.read(bytes, start, len);
        // -1 means end of file, so the offset stays put and a later read hits the same end again.
        if (bytesRead != -1) {
            this.position += bytesRead;
        }

        return bytesRead;
    }

    @Override
    public void readFully(byte[] buffer) {
        try {
            this.file.seek(this.position);
            this.file.readFully(buffer);
            // readFully either fills the whole buffer or throws, so advancing by its full length
            // is exact.
            this.position += buffer.length;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    // Rethrows the exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public long length() {
        try {
            return this.file.length();
        } catch (IOException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public void skip(long n) {
        // Only moves the offset, and the next read seeks there; for example, position 10 followed
        // by skip(5) reads from 15.
        this.position = (int) (this.position + n);
    }
}
