package app.bridge;

import app.browser.WebViewContainer;

/**
 * Supplies a factory that builds a PageView from a page name, a WebViewContainer, a container id
 * and an app id.
 */
public interface ViewProvider {
    Factory getFactory();

    interface Factory {
        PageView create(String pageName, WebViewContainer container, String containerId, int appId);
    }
}
