/*
 * Adapts an RxJava Observer to two callbacks: each emitted value goes to onSuccess, and an error
 * goes to onFailure with a message built from it. Subscription and completion are ignored.
 */
package com.app.core.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Receives one request's result. On failure msg is the server's business code followed by its text
 * (e.g. "1905", "1007" + the text to show), else the error's own message.
 */
public abstract class ApiCallback<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Called once per emitted item, so an Observable that emits several values calls onSuccess
        // several times.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The raw error is passed on together with the derived text.
        onFailure(e, message(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * For an HTTP error with a body, the text is the body's code followed by its msg. For example,
     * {"code":1905,"msg":"x"} gives "1905x", and with no msg just "1905".
     */
    static String message(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).response().errorBody() != null) {
            try {
                String body = ((HttpException) e).response().errorBody().string();
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                return json.get("code").getAsString() + (json.has("msg") ? json.get("msg").getAsString() : "");
            } catch (Exception notJson) {
                return e.getMessage();
            }
        }
        // String.valueOf turns a null message into the text "null" rather than null.
        return String.valueOf(e.getMessage());
    }
}
