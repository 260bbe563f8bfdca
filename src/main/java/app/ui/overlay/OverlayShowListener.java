/*
 * Single-method callback interface whose onShow method reports a show.
 */
package app.ui.overlay;

public interface OverlayShowListener {
    void onShow();
}
