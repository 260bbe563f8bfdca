/*
 * Switches fragments inside a host activity and keeps the activity's route stack and change
 * listeners in step. navigate builds the target's arguments, adds or shows the target under its
 * simple class name as tag, hides the origin, commits, then pushes the tag and notifies listeners.
 * removeFragment does the reverse for one tag. Because tags are simple names, two fragment classes
 * with the same simple name in different packages are treated as one.
 */
package app.rocket.core.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;
import app.rocket.core.config.PopUpCallback;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fragment跳转：显示目标Fragment（不存在时创建），隐藏原Fragment，维护宿主的{@link RouteStack}
 */
public class PageNavigator {

    public interface ChangeListener {
        void onChanged(List<String> stack, List<String> activityStack);
    }

    private static final PageNavigator INSTANCE = new PageNavigator();

    /**
     * Copy-on-write, so a listener may add another listener while notifyChanged iterates. The loop
     * sees the list as it was when it began.
     */
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static PageNavigator getInstance() {
        return INSTANCE;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * @param from 原Fragment，与to相同时只打开to
     * @param removeOriginal 目标进入后移除原Fragment（返回时）
     * @param allowStateLoss 宿主保存状态后仍然提交
     * @param args 交给目标的参数，Serializable时放入argument_object_key
     * @param anim 进入动画，animate为true且非0时使用
     * @return 是否已提交跳转
     */
    public boolean navigate(BaseActivity activity, Class<?> from, Class<?> to, int containerId,
                            boolean removeOriginal, boolean animate, boolean allowStateLoss,
                            Object args, int anim, PopUpCallback popUpCallback) {
        if (activity == null || activity.isFinishing() || to == null) {
            return false;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Committing after state is saved throws IllegalStateException, so without allowStateLoss
        // the call is refused instead.
        if (manager.isStateSaved() && !allowStateLoss) {
            return false;
        }
        String toTag = to.getSimpleName();
        // With from null both tags match, so nothing is hidden and the remove flag is false. For
        // example, null to BFragment gives fromTag "BFragment".
        String fromTag = from == null ? toTag : from.getSimpleName();
        Bundle bundle = new Bundle();
        // Args that are not Serializable are left out of the bundle but still reach popUpCallback.
        if (args instanceof Serializable) {
            bundle.putSerializable("argument_object_key", (Serializable) args);
        }
        bundle.putString("argument_original_class_key", fromTag);
        // For example, AFragment to BFragment with removeOriginal true stores true, while
        // BFragment to BFragment stores false.
        bundle.putBoolean("argument_original_remove_key", removeOriginal && !fromTag.equals(toTag));
        FragmentTransaction transaction = manager.beginTransaction();
        if (animate && anim != 0) {
            // An exit animation of 0 means the hidden fragment changes without animation.
            transaction.setCustomAnimations(anim, 0);
        }
        Fragment target = manager.findFragmentByTag(toTag);
        if (target == null) {
            try {
                // Needs a no-arg constructor that reflection can call. A missing or inaccessible
                // one becomes IllegalArgumentException, and a class that is not a Fragment throws
                // ClassCastException.
                target = (Fragment) to.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + to.getName(), e);
            }
            target.setArguments(bundle);
            transaction.add(containerId, target, toTag);
        } else {
            // An existing fragment gets fresh arguments each time, so it can read the latest
            // origin and args.
            target.setArguments(bundle);
            transaction.show(target);
        }
        Fragment origin = fromTag.equals(toTag) ? null : manager.findFragmentByTag(fromTag);
        if (origin != null) {
            transaction.hide(origin);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        // The stack is pushed at once, while the committed transaction runs later. Listeners
        // therefore see the new tag before the fragment is on screen.
        activity.getStack().push(toTag);
        notifyChanged(activity);
        if (popUpCallback != null) {
            // Called for every committed navigation, not only for returns.
            popUpCallback.onPopUp(to, args);
        }
        return true;
    }

    /** 从宿主和栈中移除指定标签的Fragment */
    public void removeFragment(BaseActivity activity, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            // Always allows state loss, unlike navigate.
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // The tag leaves the stack even when no fragment had it.
        activity.getStack().remove(tag);
        notifyChanged(activity);
    }

    /** 栈顶Fragment当前的参数，恢复时交还给它 */
    public Serializable saveState(BaseActivity activity) {
        // Returns null when the stack is empty, the top fragment is gone, or its arguments hold no
        // Serializable object.
        String topTag = activity.getStack().getTopTag();
        Fragment top = topTag == null ? null : activity.getSupportFragmentManager().findFragmentByTag(topTag);
        Bundle args = top == null ? null : top.getArguments();
        return args == null ? null : args.getSerializable("argument_object_key");
    }

    private void notifyChanged(BaseActivity activity) {
        List<String> stack = activity.getStack().getNames();
        List<String> activityStack = activity.getStack().getAllNames();
        for (ChangeListener listener : listeners) {
            listener.onChanged(stack, activityStack);
        }
    }
}
