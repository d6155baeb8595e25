package com.yh.superhelperx.app;

/**
 * 生命周期
 */
public interface AppCycle {
}
