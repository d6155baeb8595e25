/*
 * Field annotation kept at run time; its value is the view id that BoundViewHelper looks up and
 * writes into the field.
 */
package com.yh.superhelperx.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定控件：字段由 BoundViewHelper 按 id 填入
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {
    int value();
}
