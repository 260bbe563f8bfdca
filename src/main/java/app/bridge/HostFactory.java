/*
 * Abstracts creating a GameHost from an Android Context, plus a release call.
 */
package app.bridge;

import android.content.Context;

public interface HostFactory {

    GameHost createHost(Context context);

    void release();
}
