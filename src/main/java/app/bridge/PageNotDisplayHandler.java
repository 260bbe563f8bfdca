/*
 * Base for API handlers that need a shown page, giving them one way to report that the page is not
 * displayed.
 */
package app.bridge;

/**
 * 上报无法直接调用页面api
 */
public abstract class PageNotDisplayHandler extends AbsApiHandler {

    public PageNotDisplayHandler(SandboxAppApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    public final void reportPageNotDisplayed() {

        // Fails the current API with message "page not display" and code 21301 through
        // sendResponse.
        sendResponse(ApiResponse.ResponseBuilder.fail(getApiName(), "page not display", 21301).build());
    }
}
