/*
 * Matches posted values to subscriptions by exact key string and calls their callbacks on the main
 * thread. The subscription list is shared across threads and guarded by locking on the list
 * itself. Removal goes only by owner, so only a subscription bound through bindTo can be ended by
 * its owner.
 */
package lib.tasksdk.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The task SDK's event bus: screens subscribe to a key, presenters and screens post values under
 * it. Values are delivered on the main thread, whatever thread posts them.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final List<Subscription<?>> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface EventCallback<T> {
        void onEvent(T value);
    }

    /** One subscription; bindTo ties it to its owner, whose unsubscribe ends it. */
    public static final class Subscription<T> {
        final String key;
        final EventCallback<T> callback;
        Object owner;

        Subscription(String key, EventCallback<T> callback) {
            this.key = key;
            this.callback = callback;
        }

        public Subscription<T> bindTo(Object owner) {
            this.owner = owner;
            return this;
        }
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /** sample shows the type of the values under key (a list, String.class, a Boolean ...). */
    public <T> Subscription<T> subscribe(String key, Object sample, EventCallback<T> callback) {
        Subscription<T> subscription = new Subscription<>(key, callback);
        synchronized (subscriptions) {
            subscriptions.add(subscription);
        }
        return subscription;
    }

    /** Ends every subscription bound to owner. */
    public void unsubscribe(Object owner) {
        synchronized (subscriptions) {
            // Walks backward, so removing an entry doesn't shift the next entry still to be
            // checked. Owners are compared by identity, and a subscription that was never bound
            // has a null owner and goes only with unsubscribe(null).
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).owner == owner) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    public void post(final String key, final Object value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // On another thread the whole post is run again on the main looper, so delivery
            // follows the order in which the main thread handles these messages.
            mainHandler.post(() -> post(key, value));
            return;
        }
        // Receivers are copied while the lock is held and called after it is released, so a
        // callback may subscribe or unsubscribe without changing the list being walked.
        List<Subscription<?>> receivers = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription<?> subscription : subscriptions) {
                if (subscription.key.equals(key)) {
                    receivers.add(subscription);
                }
            }
        }
        for (Subscription<?> subscription : receivers) {
            deliver(subscription, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Subscription<T> subscription, Object value) {
        // The cast is unchecked, so a value of the wrong type fails only where the callback uses
        // it as T.
        subscription.callback.onEvent((T) value);
    }
}
