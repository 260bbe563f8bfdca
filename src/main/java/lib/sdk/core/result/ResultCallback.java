/*
 * A generic one-value callback; BaseActivity uses it with ActivityResult for every activity
 * result.
 */
package lib.sdk.core.result;

public interface ResultCallback<T> {
    void onResult(T value);
}
