/*
 * Stand-in for the mini-app engine's storage layout (the engine is not in the project): its root
 * folder is "appbrand" in the app's files folder.
 */
package host.storage;

import android.content.Context;

import java.io.File;

public class StorageDirs {
    public static File getRootDir(Context context) {
        return new File(context.getFilesDir(), "appbrand");
    }
}
