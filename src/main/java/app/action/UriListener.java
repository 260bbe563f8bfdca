/*
 * Callback contract for a handler that may consume a dispatched Uri.
 */
package app.action;

import android.net.Uri;

public interface UriListener {
    /**
     * @return true when the uri was handled
     */
    boolean handle(Uri uri);
}
