/*
 * Base class for pages hosted by a BaseActivity, tying view binding, argument delivery, runtime
 * permissions and back navigation to the host's fragment stack. When requiredPermissions returns a
 * non-empty array, onCreateView sets needsPermission, and bindView and loadArguments then do
 * nothing until a granted permission callback clears it. Each enter transition in
 * onCreateAnimation re-enables navigation, delivers arguments, starts any pending permission
 * request and removes the fragment named in the arguments. That removal happens after the
 * animation ends, or at once when there is no animation. navigate steps back by asking
 * PageNavigator to move from the top stack entry to the one below it.
 */
package com.de.rocket.ue.frag;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.de.rocket.R;

import app.activity.BaseActivity;
import app.callback.PermissionListener;
import app.rocket.core.config.PopUpCallback;
import app.rocket.core.router.PageNavigator;
import app.rocket.core.router.PermissionManager;
import app.rocket.core.router.ViewInjector;
import app.rocket.ui.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Rocket的Fragment抽象类，封装了视图的跳转，宿主必须是{@link BaseActivity}
 */
public abstract class RoFragment extends Fragment {

  /**
   * Set in onAttach and used for config, the stack, the resources fallback and as the activity for
   * permission requests.
   */
  public BaseActivity host;

  /** 根视图*/
  public View rootView;

  /** onCreateView中是否已经完成了视图绑定，防止onViewCreated中重复绑定*/
  public boolean viewCreated = false;
  /**
   * Set on every stop, so the next onStart reloads arguments once, and only when
   * shouldRefreshOnStart and isVisible both hold.
   */
  public boolean resumePending = false;
  /**
   * False while an enter animation plays, and navigate and handleBack do nothing until it turns
   * true again.
   */
  public boolean transitionIdle = true;
  /**
   * Cleared after a successful navigate so repeated calls are ignored until the next
   * onCreateAnimation sets it back.
   */
  public boolean navigationAllowed = true;
  
  /**
   * While true, bindView and loadArguments skip their work.
   */
  public boolean needsPermission;

  public PermissionListener permissionCallback;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast unless the host is a BaseActivity. Navigation and toasts below depend on host's
    // config and stack.
    if (!(getActivity() instanceof BaseActivity)) {
      throw new RuntimeException(loadString(R.string.rocket_activity_extend_error));
    }
    this.host = (BaseActivity) context;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    int layoutId = layoutId();
    // A layoutId of zero or below falls back to the default layout.
    View content = inflater.inflate((layoutId > 0 ? layoutId : R.layout.rocket_frag_default)
        , container, false);
    rootView = content;
    // Bind the annotated views.
    ViewInjector.getInstance().inject(this, rootView);
    // Set view has created flag.
    viewCreated = true;
    // needsPermission must be set before bindView below so that initView is deferred until
    // permissions are granted.
    if (requiredPermissions() != null && requiredPermissions().length > 0){
      needsPermission =true;
    }
    bindView();
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Injects only when onCreateView has not already bound the views.
    if (!viewCreated) {
      ViewInjector.getInstance().inject(this, view);
    }
  }

  @Override public void onStart() {
    super.onStart();

    if (resumePending && shouldRefreshOnStart() && isVisible()){
      resumePending = false;
      loadArguments(getArguments());
    }
  }

  @Override public void onStop() {
    super.onStop();
    resumePending = true;
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    navigationAllowed = true;
    if (enter) {
      // Arguments are delivered on every enter transition, including re-entry after navigating
      // back.
      loadArguments(getArguments());
      if (needsPermission){
        requestPendingPermissions();
      }
      // With no animation resource the original fragment is removed at once; otherwise removal
      // waits for onAnimationEnd.
      if (nextAnim > 0) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
            nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {
            transitionIdle = false;
          }

          @Override public void onAnimationEnd(Animation animation) {
            removeOriginalFragment(getArguments());
            transitionIdle = true;
            onAnimationFinished(animation);
          }

          @Override public void onAnimationRepeat(Animation animation) {

          }
        });
        return animation;
      } else {
        removeOriginalFragment(getArguments());
      }
    }
    return null;
  }

  public final boolean requestPendingPermissions(){
    if (needsPermission){
      // On a grant, the flag is cleared first so that bindView and loadArguments actually run. The
      // outcome is then forwarded to permissionCallback whether or not it was granted.
      boolean hasPermission = ensurePermissions(requiredPermissions(), ((requestCode, granted,
                                                                        results) -> {
          if (granted){
            needsPermission = false;
            bindView();
            loadArguments(getArguments());
          }
          if (permissionCallback != null){
            permissionCallback.onPermissionResult(requestCode, granted, results);
          }
      }));
      // A false result means some permission is not declared in the manifest, so the page goes
      // back without waiting for a callback.
      if (!hasPermission){
        goBack();
      }
      return true;
    }
    return false;
  }

  /**
   * Callback just after the enter animation has finished.
   *
   * <p>Override it if necessary.
   *
   * @param animation The finished animation.
   */
  public void onAnimationFinished(Animation animation) {

  }

  /**
   * 返回需要的权限，权限满足之后初始化视图并加载参数
   *
   * */
  @CallSuper public String[] requiredPermissions(){
    // If needsPermission is already set, the base version clears it and runs the deferred binding
    // and argument load before returning null.
    if (needsPermission){
      needsPermission = false;
      bindView();
      loadArguments(getArguments());
    }
    return null;
  }

  public Resources safeResources(){
    // Once detached, resources come from host instead of requireContext, which would throw.
    if (isAdded()){
      return requireContext().getResources();
    }
    return host.getResources();
  }

  /**
   * 结合参数调用{@link #onArgumentsReceived(Object)}
   */
  public final void loadArguments(Bundle args) {
    if (!needsPermission){
      Object realObj = null;
      if (args != null) {
        // A null bundle delivers null to onArgumentsReceived.
        realObj = args.getSerializable("argument_object_key");
      }
      onArgumentsReceived(realObj);
    }
  }

  public final void bindView(){
    if (!needsPermission){
      initView(rootView);
    }
  }

  /**
   * 检验权限是否都已在AndroidManifest.xml中声明，已声明则发起权限申请，否则提示未声明
   *
   * @param permissions 所需要的权限参数
   *
   * @param callback 权限申请的结果回调
   *
   * @return true，权限已声明并已发起申请；false，权限未全部声明
   *
   */
  public boolean ensurePermissions(String[] permissions, PermissionListener callback){
    boolean result = PermissionManager.isDeclared(host, permissions);
    if (result){
      PermissionManager.getInstance().request(host, permissions, callback);
    }else {
      showMessage("请先在AndroidManifest.xml中注册全部权限:"
          + Arrays.toString(permissions));
    }
    return result;
  }

  /**
   * 简化String资源读取
   */
  public String loadString(@StringRes int resId){
    return safeResources().getString(resId);
  }

  /**
   * 以默认时长显示消息
   */
  public void showMessage(String msg){
    showToast(msg, ToastUtil.DEFAULT_DURATION);
  }

  public void showToast(String content, int duration){
    if (!isAdded()){
      return;
    }
    // The host config chooses between plain toasts and styled ones with the default background,
    // text colour and size.
    if (host.getConfig().useSimpleToast()){
      ToastUtil.show(content, duration);
    }else {
      ToastUtil.showStyled(host, content, duration, ToastUtil.DEFAULT_BACKGROUND,
          ToastUtil.DEFAULT_TEXT_COLOR, ToastUtil.DEFAULT_TEXT_SIZE);
    }
  }

  /**
   * 返回上一个页面，此处没有转场动画
   */
  public void goBack(){
    navigate(false);
  }

  /**
   * 回到上一个Fragment，栈中只有一个时结束Host
   */
  public void handleBack(){
    // Ignored during an enter animation or when the subclass blocks back.
    if (!transitionIdle || isBackBlocked()){
      return;
    }
    // Example: stack names [Home, Detail] give size 2, so goBack returns to Home; with only [Home]
    // the host finishes unless shouldIgnoreBack is true.
    if (host.getStack().getNames().size() > 1){
      // 大于1认为栈中有RoFragment待处理的
      goBack();
    }else {// 栈中不存在RoFragment，没必要保留当前的Host
      if (!host.shouldIgnoreBack()){
        host.finish();
      }
    }
  }

  /**
   * @param animate 是否跳转过程中需要动画效果
   */
  public void navigate(boolean animate){
    navigate(animate, null);
  }
  
  public void navigate(boolean animate, Object obj){
    navigate(animate, obj, null);
  }

  /**
   * 回到栈中的上一个Fragment，栈中只有一个时交给Host处理返回
   */
  public void navigate(boolean animate, Object args,
      PopUpCallback popUpCallback){
    if (!isAdded()){
      return;
    }
    // 转场动画进行中不跳转
    if (!transitionIdle){
      return;
    }
    // 已经发起过跳转，等待下一次onCreateAnimation后才允许再次跳转
    if (!navigationAllowed){
      return;
    }
    FragmentManager manager = host.getSupportFragmentManager();
    List<String> fragList = host.getStack().getNames();
    String currentTag;
    String previousTag;
    // Example: stack [A, B, C] gives currentTag C and previousTag B, and navigation proceeds only
    // if both tags are non-empty and both fragments are found. A single entry defers to
    // host.onBackPressed, and an empty stack does nothing.
    if (fragList.size() > 1){
      currentTag = fragList.get(fragList.size() - 1);
      previousTag = fragList.get(fragList.size() - 2);
      if (!TextUtils.isEmpty(currentTag) && !TextUtils.isEmpty(previousTag)){
        RoFragment previous = (RoFragment) manager.findFragmentByTag(previousTag);
        RoFragment current = (RoFragment) manager.findFragmentByTag(currentTag);
        if (previous != null && current != null){
          boolean navigationSuccess = PageNavigator.getInstance().navigate(host,
              current.getClass(), previous.getClass(), host.getConfig().getContainerId(), true,
              animate, false, args, host.getConfig().getTransitionAnimation(), popUpCallback);
          // navigationAllowed is cleared only when PageNavigator reports success, so a failed
          // attempt can be retried at once.
          if (navigationSuccess){
            navigationAllowed = false;
          }
        }
      }

    }else if (fragList.size() == 1){
      host.onBackPressed();
    }
  }

  /**
   * 如果参数中要求移除原始的Fragment，则通过导航器移除
   */
  public final void removeOriginalFragment(Bundle args){
    if (args != null){
      // Removal happens only when argument_original_remove_key is true and
      // argument_original_class_key holds a non-empty tag. For example, true with tag
      // LoginFragment removes LoginFragment from the host.
      if (args.getBoolean("argument_original_remove_key")){
        String originTag =  args.getString("argument_original_class_key");
        if (!TextUtils.isEmpty(originTag)){
          PageNavigator.getInstance()
              .removeFragment(host, originTag);
        }
      }
    }
  }

  /**
   * Layout ID of the fragment.
   *
   * <p>Override it.
   *
   * @return resource id of the layout.
   */
  public abstract int layoutId();

  /**
   * Fragment停止后再次启动时是否重新加载参数
   *
   * <p>Override it if necessary.
   * @return bool
   */
  public boolean shouldRefreshOnStart(){
    // Default false, so onStart never reloads arguments unless a subclass opts in.
    return false;
  }

  /**
   * 是否拦截返回操作
   *
   * @return boolean 默认false
   */
  public boolean isBackBlocked() {
    return false;
  }

  /**
   * Init the views, invoked from
   * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} once no permission is pending.
   *
   * @param contentView the inflated root view.
   */
  public abstract void initView(View contentView);

  /**
   * The arguments object from result of navigation.
   *
   * <p>Override it.
   *
   * @param obj
   *     the result of navigation.
   */
  public abstract void onArgumentsReceived(Object obj);

}
