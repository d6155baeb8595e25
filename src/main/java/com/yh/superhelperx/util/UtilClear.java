/*
 * Walks the target's class and each superclass below Object, setting every field annotated with
 * BoundView to null so the bound views can be released.
 */
package com.yh.superhelperx.util;

import com.yh.superhelperx.bound.BoundView;

import java.lang.reflect.Field;

/**
 * 释放：清空对象里由 @BoundView 绑定的控件
 */
public final class UtilClear {

    private UtilClear() {
    }

    public static void clear(Object target) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getAnnotation(BoundView.class) == null) continue;
                try {
                    // setAccessible allows private fields to be cleared; an access failure leaves
                    // that field as it was.
                    field.setAccessible(true);
                    field.set(target, null);
                } catch (IllegalAccessException e) {
                }
            }
        }
    }
}
