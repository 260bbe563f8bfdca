/*
 * One-method callback taking a result of the type the caller chooses.
 */
package app.callback2;

/**
 * Hands a result back to whoever opened a screen or dialog.
 */
public interface ResultCallback<T> {
    void accept(T result);
}
