/*
 * Single-method callback interface whose onCancel method reports a cancel.
 */
package app.ui.overlay;

public interface OverlayCancelListener {
    void onCancel();
}
