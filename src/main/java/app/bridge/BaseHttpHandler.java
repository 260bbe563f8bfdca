package app.bridge;

import androidx.annotation.NonNull;

import java.io.IOException;

public abstract class BaseHttpHandler implements i.k_2 {
    public abstract void handleRequest(i.j_2 request, @NonNull i.i0 response) throws IOException;

    @Override // i.k_2
    public void a(i.j_2 call, i.i0 response) throws IOException {
        handleRequest(call, response);
    }
}
