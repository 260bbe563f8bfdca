/*
 * Base for handlers that answer a call with a fixed failure response. Each report method builds a
 * fail response with the handler's API name, a message and code 0, then passes it to
 * callbackResponse. ProfileBuilder separately packs a follow flag into a ResultPayload under the
 * key hasFollowed.
 */
package app.bridge;

import app.bridge.services.api.callback.ResultPayload;

public abstract class BaseAwemeApi extends ApiHandler {

    public BaseAwemeApi(SandboxAppApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    public final void openUserProfile(String uid) {
        // This method also answers with a failure, and the message embeds the uid: uid 42 gives
        // openAwemeUserProfile:42.
        callbackResponse(ApiResponse.ResponseBuilder.fail(getApiName(), String.format("openAwemeUserProfile:%s", uid), 0).build());
    }

    public final void reportNoActivity() {
        callbackResponse(ApiResponse.ResponseBuilder.fail(getApiName(), "activity is null", 0).build());
    }

    public final void reportNotLogin() {
        callbackResponse(ApiResponse.ResponseBuilder.fail(getApiName(), "not login", 0).build());
    }

    public final void reportUnsupported() {
        callbackResponse(ApiResponse.ResponseBuilder.fail(getApiName(), "feature is not supported in app", 0).build());
    }

    public final void reportNoUid() {
        callbackResponse(ApiResponse.ResponseBuilder.fail(getApiName(), "aweme uid is null", 0).build());
    }

    public static final class ProfileBuilder {

        /**
         * Boxed, so it may be null; build then passes null to put under hasFollowed.
         */
        public Boolean hasFollowed;

        public static ProfileBuilder create() {
            return new ProfileBuilder();
        }

        public ProfileBuilder setHasFollowed(Boolean hasFollowed) {
            this.hasFollowed = hasFollowed;
            return this;
        }

        public ResultPayload build() {
            ResultPayload resultPayload = new ResultPayload();
            resultPayload.put("hasFollowed", hasFollowed);
            return resultPayload;
        }
    }
}
