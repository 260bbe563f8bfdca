/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): the optional depends the host adds (ads, sync data ...).
 */
package d.appbrand.option;

import java.util.ArrayList;
import java.util.List;

public class OptionDepend {
    public final List<Object> depends = new ArrayList<>();

    public void add(Object depend) {
        depends.add(depend);
    }

    /** The first depend of the type, or null. */
    public <T> T get(Class<T> type) {
        for (Object depend : depends) {
            if (type.isInstance(depend)) return type.cast(depend);
        }
        return null;
    }
}
