/*
 * Contract for checking a request's status and validating the current state.
 */
package app.bridge;

public interface RequestStatusChecker {
    int check(RequestParams params, RequestCallback callback);

    int getState();

    boolean isValid(int expectedState);
}
