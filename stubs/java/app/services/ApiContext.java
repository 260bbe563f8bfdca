package app.services;

import app.bridge.ApiInfoEntity;
import app.bridge.SandboxAppApiRuntime;

/**
 * Stand-in for the mini-app engine's API context (the engine is a host program that is not in the project): the
 * runtime and table entry an older-style handler is built with.
 */
public class ApiContext {
    public final SandboxAppApiRuntime runtime;
    public final ApiInfoEntity apiInfoEntity;

    public ApiContext(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        this.runtime = runtime;
        this.apiInfoEntity = apiInfoEntity;
    }
}
