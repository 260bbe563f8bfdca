package app.bridge;

import java.io.IOException;

/**
 * Stand-in for the mini-app engine's file service (the engine is a host program that is not in the project):
 * lists through the project's FileInfoHandler.
 */
public class FileServiceImpl implements FileService {
    @Override
    public FileInfoResult listFiles(FileInfoRequest request) throws IOException {
        return FileInfoHandler.getFileInfo(request);
    }
}
