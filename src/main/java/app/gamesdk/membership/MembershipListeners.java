/*
 * A static list of listeners; CopyOnWriteArrayList lets registration happen while another thread
 * iterates. Duplicates are kept, and Listener declares no methods.
 */
package app.gamesdk.membership;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MembershipListeners {

    public interface Listener {
    }

    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        listeners.add(listener);
    }
}
