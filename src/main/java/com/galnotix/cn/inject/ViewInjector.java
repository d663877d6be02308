/*
 * Fills the fields marked @InjectView, @BindView or @BindView2 (in the class and its
 * superclasses) with the views of those ids, found in an activity or under a root view. A field
 * whose id is not in the layout stays null.
 */
package com.galnotix.cn.inject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public final class ViewInjector {
    private ViewInjector() {
    }

    /** Views of an activity's content. */
    public static void inject(Activity activity) {
        injectInto(activity, activity.getWindow().getDecorView());
    }

    /** Views under root, into target (a fragment or any holder of the fields). */
    public static void inject(Object target, View root) {
        injectInto(target, root);
    }

    private static void injectInto(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && !isFrameworkClass(type);
                type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int id = viewId(field);
                if (id == 0) {
                    continue;
                }
                View view = root.findViewById(id);
                if (view == null) {
                    continue;
                }
                if (!field.getType().isInstance(view)) {
                    throw new IllegalStateException(type.getSimpleName() + "." + field.getName()
                            + " is a " + field.getType().getSimpleName() + " but its view is a "
                            + view.getClass().getSimpleName());
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set " + field.getName(), e);
                }
            }
        }
    }

    /** The id a field is marked with, 0 when it carries none of the annotations. */
    private static int viewId(Field field) {
        InjectView injectView = field.getAnnotation(InjectView.class);
        if (injectView != null) {
            return injectView.value();
        }
        BindView bindView = field.getAnnotation(BindView.class);
        if (bindView != null) {
            return bindView.value();
        }
        BindView2 bindView2 = field.getAnnotation(BindView2.class);
        if (bindView2 != null) {
            return bindView2.value() != 0 ? bindView2.value() : bindView2.id();
        }
        return 0;
    }

    /** Android and AndroidX classes carry none of these fields, so the walk stops there. */
    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
