/*
 * Reflection binder that fills each @BoundView field of an object with the matching view found
 * under a root view.
 */
package com.yh.superhelperx.bound;

import android.view.View;

import java.lang.reflect.Field;

/**
 * 按 @BoundView 注解从根控件查找并填入字段
 */
public final class BoundViewHelper {

    private BoundViewHelper() {
    }

    public static View boundView(Object target, View root) {
        // Walks from the runtime class up to, but not including, Object, so fields declared in
        // superclasses are bound too.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BoundView boundView = field.getAnnotation(BoundView.class);
                if (boundView == null) continue;
                try {
                    field.setAccessible(true);
                    // An id that is not found under root writes null into the field, and a field
                    // that throws IllegalAccessException is skipped.
                    field.set(target, root.findViewById(boundView.value()));
                } catch (IllegalAccessException e) {
                }
            }
        }
        // The root is returned unchanged so callers can chain, as AppV4Fragment does.
        return root;
    }
}
