/*
 * Single-method callback interface whose perform method runs an action.
 */
package app.ui.overlay;

public interface OverlayAction {
    void perform();
}
