/*
 * PageNavigator.navigate calls this after each committed navigation, passing the target class and
 * args.
 */
package app.rocket.core.config;

/**
 * 返回上一个Fragment的跳转提交后回调
 */
public interface PopUpCallback {

    void onPopUp(Class<?> toFragment, Object args);
}
