/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
 * the type the app's listeners receive; SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's interface, which declares methods such as finishRefresh.
 */
public interface RefreshLayout {
}
