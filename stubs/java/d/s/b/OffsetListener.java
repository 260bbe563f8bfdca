/*
 * Stand-in for the mini-app engine's page-offset listener (the engine is not in the project).
 */
package d.s.b;

public interface OffsetListener {
    void onOffsetChanged(int dx, int dy);
}
