/*
 * Mutable bean with no logic. Every getter returns its field as stored, and unset fields read as
 * 0, false or null.
 */
package app.rocket.core.config;

/**
 * 宿主Activity的配置：布局、容器、Fragment列表、动画、状态栏、悬浮窗等
 */
public class ActivityConfig {

    /**
     * Stored as given, not copied, so later changes to the caller's array show through.
     */
    private Class[] fragments;
    private int layoutId;
    private int containerId;
    private int animType;
    private int transitionAnimation;
    private StatusBarConfig statusBar;
    private boolean globalWidget;
    private Object pageConfig;
    private String trackId;
    /**
     * The only field that starts at a non-default value: state saving is on unless set otherwise.
     */
    private boolean saveState = true;
    private boolean simpleToast;

    public Class[] getFragments() {
        return fragments;
    }

    public void setFragments(Class[] fragments) {
        this.fragments = fragments;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Fragment容器的View ID */
    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /** 进入动画，0为无动画 */
    public int getAnimType() {
        return animType;
    }

    /** 返回时的转场动画，0为无动画 */
    public int getTransitionAnimation() {
        return transitionAnimation;
    }

    public StatusBarConfig getStatusBar() {
        return statusBar;
    }

    public boolean hasGlobalWidget() {
        return globalWidget;
    }

    public void setGlobalWidget(boolean globalWidget) {
        this.globalWidget = globalWidget;
    }

    public Object getPageConfig() {
        return pageConfig;
    }

    public String getTrackId() {
        return trackId;
    }

    public boolean shouldSaveState() {
        return saveState;
    }

    /** true：系统Toast；false：窗口内的ToastView */
    public boolean useSimpleToast() {
        return simpleToast;
    }
}
