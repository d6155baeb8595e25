/*
 * Creates an instance through the class's declared no-argument constructor; any reflection failure
 * is thrown to the caller.
 */
package com.yh.superhelperx.util;

/**
 * 实例化
 */
public final class UtilInstance {

    private UtilInstance() {
    }

    /**
     * 以无参构造创建实例
     */
    public static <T> T Instance(Class<T> cls) throws Exception {
        return cls.getDeclaredConstructor().newInstance();
    }
}
