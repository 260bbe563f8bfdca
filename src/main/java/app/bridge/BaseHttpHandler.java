/*
 * Adapts OkHttp's Callback so every response is passed unchanged to the subclass's handleRequest;
 * subclasses must still supply onFailure, since the class is abstract.
 */
package app.bridge;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseHttpHandler implements Callback {
    public abstract void handleRequest(Call request, @NonNull Response response) throws IOException;

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        handleRequest(call, response);
    }
}
