/*
 * Package-info source with no data: getName returns an empty string, and getPath and getContent
 * return null.
 */
package app.bridge;

import app.sdk.entity.BaseModel;

public class DefaultPkgInfo extends BaseModel implements PkgInfoSource {
    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public Object getContent() {
        return null;
    }
}
