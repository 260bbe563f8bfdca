/*
 * Concrete class over UploadTaskApi; its only member passes the runtime and the API info to the
 * superclass.
 */
package app.bridge;

/**
 * The upload task operation ("operateUploadTask"): UploadTaskApi does it all.
 */
public final class UploadTaskApiImpl extends UploadTaskApi {
    public UploadTaskApiImpl(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }
}
