// Stand-in for the KS ad SDK (com.kwad.sdk, not served by any registry): only the members the app calls.
package com.kwad.sdk.export.model;

public class ContentItem {
    public String id;
}
