/*
 * Package status fields carried as an ApiResult whose result code is always 0 and whose payload is
 * null.
 */
package app.bridge;

public class PkgStatus implements ApiResult {

    public int version;

    public int size;
    public String hash;
    public boolean ready;
    public boolean verified;
    @Override
    public int getResultCode() {
        return 0;
    }

    @Override
    public Object getPayload() {
        return null;
    }

}
