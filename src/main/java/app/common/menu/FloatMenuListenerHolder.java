/*
 * Holds only the floating menu's click callback interface, with one method per menu item.
 */
package app.common.menu;

public class FloatMenuListenerHolder {
    public interface OnMenuClickListener {
        void onFeedbackClick();

        void onExitClick();

        void onLoginClick();

        void onMoreClick();
    }
}
