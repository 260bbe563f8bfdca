package app.bridge;

import java.io.IOException;

import app.services.ContextService;

/**
 * Stand-in for the mini-app engine's file service (the engine is a host program that is not in the project).
 */
public interface FileService extends ContextService {
    FileInfoResult listFiles(FileInfoRequest request) throws IOException;
}
