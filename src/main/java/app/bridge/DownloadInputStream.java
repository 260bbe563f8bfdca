/*
 * Download stream that reads an HTTP response body through okio. connect() must run before any
 * read. It opens the file for the url through fileStream, runs the request with the config given
 * to setRequestConfig, and buffers the returned source. close() releases both the file stream and
 * the body, and clears bodySource, so later reads throw.
 */
package app.bridge;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class DownloadInputStream extends DownloadStreamBase {

    public final String url;
    public final FileStream fileStream;
    public BufferedSource bodySource;
    public Http.RequestConfig requestConfig;


    public DownloadInputStream(String url, FileStream fileStream) {
        this.url = url;
        this.fileStream = fileStream;
    }



    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (bodySource == null) {
            throw new IOException("response body is null");
        }
        return bodySource.read(b,off,len);
    }

    @Override
    public long getContentLength() {
        // Reports fileStream.position() only while both the file stream and the body are open, and
        // 0 otherwise, for example before connect() or after close().
        return fileStream != null && bodySource != null && fileStream.isOpen() && bodySource.isOpen()
                ? fileStream.position() : 0;
    }

    @Override
    public void setRequestConfig(Http.RequestConfig config) {
        this.requestConfig = config;
    }

    @Override
    public void connect() throws DownloadException {
        try {
            Source source = Http.execute(fileStream.openFile(url), requestConfig);
            // Buffers the source only when it is not already a BufferedSource.
            bodySource =source instanceof BufferedSource? (BufferedSource) source :Okio.buffer(source);
        } catch (DownloadException e) {
            // On any failure the partly opened resources are released first. A DownloadException
            // passes through unchanged, and any other exception is wrapped with code -4.
            close();
            throw e;
        } catch (Exception e) {
            close();
            throw new DownloadException(e, -4);
        }
    }

    @Override
    public void close() {
        if (fileStream != null) {
            fileStream.close();
        }
        if (bodySource != null) {
            try {
                bodySource.close();
            } catch (IOException ignored) {
            }
        }
        // Clearing the field makes read and readFully fail with "response body is null" after
        // close.
        bodySource = null;
    }


    @Override
    public void readFully(byte[] buf) {
        try {
            if (bodySource == null) {
                throw new IOException("response body is null");
            }
            bodySource.readFully(buf);
        }catch (IOException ioe){
            // sneakyThrow throws the IOException itself. The throw keyword here only lets the
            // method compile without declaring the checked exception.
            throw sneakyThrow(ioe);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
