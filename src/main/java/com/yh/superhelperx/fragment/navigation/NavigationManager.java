/*
 * Defines the shared state and operations of navigators that show one fragment of type T at a
 * time: instances kept per class in insertion order, a list copy of them, and an optional change
 * callback.
 */
package com.yh.superhelperx.fragment.navigation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 导航管理类
 */
public abstract class NavigationManager<T> {
    /**
     * Insertion order gives each class its index; a null value marks a class that is registered
     * but not yet created.
     */
    protected LinkedHashMap<Class<?>, T> fragmentsByClass = new LinkedHashMap<Class<?>, T>();
    protected List<T> fragments = new ArrayList<T>();
    protected OnNavigationChangeCallBack<T> callBack;

    public abstract NavigationManager<T> addFragment(Class... clazzes);

    public abstract NavigationManager<T> addFragment(T... fragments);

    public abstract void show(Class<? extends T> clazz);

    /**
     * 从Bundle恢复现场
     */
    public abstract boolean show(Bundle bundle);

    public abstract void show(T fragment);

    public abstract void show(int index);

    public abstract void remove(Class... clazzes);

    protected abstract void notifyDataSetChanged();

    protected abstract void load(T fragment) throws Exception;

    public abstract void setOnNavigationChangeCallBack(OnNavigationChangeCallBack<T> callBack);

    /**
     * 将当前选中Fragment的引用存入Bundle
     */
    public abstract void onSaveInstanceState(Bundle bundle);
}
