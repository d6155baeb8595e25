/*
 * Base entity whose string() reflectively lists the runtime class's declared fields as name=value
 * pairs, and whose log() writes that text to the error log.
 */
package com.yh.superhelperx.entity;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * 基类实体——APP
 *
 */
public class AppEntity {

    public int _ID;//唯一id——database

    /** 转String */
    public String string() {
        String result = "";
        // getDeclaredFields excludes inherited fields, so _ID never appears; fields that cannot be
        // read are silently skipped.
        for (Field field : this.getClass().getDeclaredFields()) {
            try {
                result += field.getName() + "=" + field.get(this) + ", ";
            } catch (Exception e) {}
        }
        // Drops the final ", ", so no readable fields gives "[]".
        return "[" + (result.length() == 0 ? "" : result.substring(0, result.length() - 2)) + "]";
    }

    /** 日志打印 */
    public void log() {
        Log.e(this.getClass().toString() + " log->", string());
    }

}
