/*
 * Keeps the user's id, role codes, profile fields, guide flags and two search histories in one
 * private SharedPreferences file, all as strings apart from the debug flag. Each string getter and
 * setter goes through get and put. put saves with apply, so a value can be read on this instance
 * at once while the disk write finishes in the background. The histories are stored as JSON array
 * text: list parses it, and putList reorders it in memory and then rewrites the whole array.
 */
package com.peldera.easecampus.base;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的用户与应用状态
 */
public class BasePreferences {

    private final SharedPreferences preferences;

    public BasePreferences(Context context) {
        // Every instance opens the same private file by name, so values written through one
        // instance are read by any other in the app.
        preferences = context.getSharedPreferences("easecampus", Context.MODE_PRIVATE);
    }

    /**
     * An unset key returns "", so an unset value and one stored as empty read the same.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    /**
     * "1" 学生，"2" 教师，其它为督导
     */
    public String getUserType() {
        return get("userType");
    }

    public void setUserType(String userType) {
        put("userType", userType);
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public String getUserPhone() {
        return get("userPhone");
    }

    public void setUserPhone(String userPhone) {
        put("userPhone", userPhone);
    }

    public String getUserHead() {
        return get("userHead");
    }

    public void setUserHead(String userHead) {
        put("userHead", userHead);
    }

    /**
     * "" 未看过引导页，"1" 已看过
     */
    public String getIsFirst() {
        return get("isFirst");
    }

    public void setIsFirst(String isFirst) {
        put("isFirst", isFirst);
    }

    public String getIsHomeGuide() {
        return get("isHomeGuide");
    }

    public void setIsHomeGuide(String isHomeGuide) {
        put("isHomeGuide", isHomeGuide);
    }

    public String getIsRecruitmentGuide() {
        return get("isRecruitmentGuide");
    }

    public void setIsRecruitmentGuide(String isRecruitmentGuide) {
        put("isRecruitmentGuide", isRecruitmentGuide);
    }

    public String getIsCounselingGuide() {
        return get("isCounselingGuide");
    }

    public void setIsCounselingGuide(String isCounselingGuide) {
        put("isCounselingGuide", isCounselingGuide);
    }

    /**
     * "0" 普通用户，其它为咨询师
     */
    public String getCounselor() {
        return get("counselor");
    }

    public void setCounselor(String counselor) {
        put("counselor", counselor);
    }

    public String getNoticeList() {
        return get("noticeList");
    }

    public void setNoticeList(String noticeList) {
        put("noticeList", noticeList);
    }

    public String getTeacherGroup() {
        return get("teacherGroup");
    }

    public void setTeacherGroup(String teacherGroup) {
        put("teacherGroup", teacherGroup);
    }

    /**
     * This class has no setter for the flag; it reads false until the key is written as a boolean.
     */
    public boolean isDebug() {
        return preferences.getBoolean("isDebug", false);
    }

    /**
     * 首页搜索历史，最近的在前
     */
    public List<String> getHistory() {
        return list("history");
    }

    public void putHistory(String keyword, int max) {
        putList("history", keyword, max);
    }

    /**
     * 心理搜索历史，最近的在前
     */
    public List<String> getFindHistory() {
        return list("findHistory");
    }

    public void putFindHistory(String keyword, int max) {
        putList("findHistory", keyword, max);
    }

    /**
     * Builds a new list on each call, so callers can edit the result without changing what is
     * stored.
     */
    private List<String> list(String key) {
        List<String> list = new ArrayList<>();
        try {
            // A missing key parses as "[]" and gives an empty list. A parse failure is swallowed,
            // and the list keeps whatever items were read before it.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 关键词移到最前，重复的去掉，最多保留 max 条
     */
    private void putList(String key, String keyword, int max) {
        // Example: stored [a, b, c], keyword b, max 2. remove gives [a, c], the insert gives [b,
        // a, c], and trimming gives [b, a]. remove(Object) drops only the first match, which is
        // enough because in this class only this method writes these keys.
        List<String> list = list(key);
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > max) list.remove(list.size() - 1);
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
