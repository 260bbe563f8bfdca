/*
 * Callback that receives a whole list of file items in one call.
 */
package app.bridge;

import java.util.ArrayList;

import app.sdk.core.file.FileItem;

public interface FileListListener {
    void onFileList(ArrayList<FileItem> files);
}
