/*
 * Fills an object's BindView-annotated fields with views found by a ViewFinder built from either
 * an activity or a root view. It walks the class chain from the object's own class upward, so
 * subclass fields are set before superclass fields. It stops at the first class whose name starts
 * with "android", which also covers androidx.
 */
package app.rocket.core.router;

import android.app.Activity;
import android.view.View;

import app.binding.BindView;
import app.binding.IdPair;
import app.binding.ViewFinder;

import java.lang.reflect.Field;

/**
 * 为带{@link BindView}注解的字段查找并赋值View，包括父类中声明的字段
 */
public class ViewInjector {

    /**
     * The instance holds no state; each inject call builds its own ViewFinder.
     */
    private static final ViewInjector INSTANCE = new ViewInjector();

    public static ViewInjector getInstance() {
        return INSTANCE;
    }

    public void inject(Activity activity) {
        inject(activity, new ViewFinder(activity));
    }

    public void inject(Object target, View rootView) {
        inject(target, new ViewFinder(rootView));
    }

    private void inject(Object target, ViewFinder finder) {
        // Framework classes (android.*, androidx.*) hold no bindings.
        for (Class<?> clazz = target.getClass(); clazz != null && !clazz.getName().startsWith("android");
             clazz = clazz.getSuperclass()) {
            // getDeclaredFields returns private fields but only those of this one class, which is
            // why the loop climbs through superclasses.
            for (Field field : clazz.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) {
                    continue;
                }
                // The pair carries the view id and the annotation's parentId to the finder.
                IdPair idPair = new IdPair();
                idPair.first = bindView.value();
                idPair.second = bindView.parentId();
                // Needed so private and protected fields can be written by reflection.
                field.setAccessible(true);
                try {
                    field.set(target, finder.findViewByIdPair(idPair));
                } catch (IllegalAccessException e) {
                    // Rethrown unchecked, so a field that cannot be written stops the injection
                    // instead of leaving it half done silently.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
