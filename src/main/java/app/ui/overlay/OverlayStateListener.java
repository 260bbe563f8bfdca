/*
 * Callbacks for open, close, expand and collapse, plus state-change reports.
 */
package app.ui.overlay;

public interface OverlayStateListener {
    void onOpen();

    void onClose();

    void onExpand();

    void onCollapse();

    void onStateChanged(int state, boolean fromTouch, boolean finish);
}
