/*
 * Stand-in for the mini-app engine (the engine is a host program that is not in the project): marks the
 * methods the engine calls across its bridge, by name.
 */
package internal.common.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BridgeAnnotations {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BridgeMethod {
        String value();
    }
}
