package app.bridge;

/**
 * 上报无法直接调用页面api
 */
public abstract class PageNotDisplayHandler extends AbsApiHandler {

    public PageNotDisplayHandler(SandboxAppApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    /**
     * Fails with code 21301 and a fixed message under this API's name.
     */
    public final void reportPageNotDisplayed() {

        String str = getApiName();
        String str2 = String.format("page not display");
        sendResponse(ApiResponse.ResponseBuilder.fail(str, str2, 21301).build());
    }
}
