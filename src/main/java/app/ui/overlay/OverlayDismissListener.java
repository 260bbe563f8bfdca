/*
 * Single-method callback interface whose onDismiss method reports a dismiss.
 */
package app.ui.overlay;

public interface OverlayDismissListener {
    void onDismiss();
}
