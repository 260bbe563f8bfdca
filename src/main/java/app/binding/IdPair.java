/*
 * Value pair of two view IDs, which ViewFinder reads as a child ID and a parent ID.
 */
package app.binding;

/**
 * <b>类描述</b>：两个View的ID绑定<br>
 */

public class IdPair {

    public int first;
    public int second;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IdPair.class != obj.getClass()) {
            return false;
        }
        IdPair that = (IdPair) obj;
        if (first != that.first) {
            return false;
        } else if (second != that.second) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equal pairs give equal hashes; for example, first 2 and second 5 give 67.
        return (first * 31) + second;
    }
}
