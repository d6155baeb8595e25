/*
 * The caller's thread builds the request, then the main thread shows the optional wait dialog,
 * calls onStart and enqueues the call. OkHttp answers on its own thread, and finish posts back to
 * the main thread to dismiss the dialog and call onSuccess or onFail, then onEnd.
 */
package com.yh.superhelperx.http;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.yh.superhelperx.app.AppApplication;
import com.yh.superhelperx.http.note.HttpInlet;
import com.yh.superhelperx.http.note.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求基类：子类的字段是参数，@HttpServer + @HttpInlet 是地址，parser 把返回的 JSON 变成实体
 */
public abstract class Asy<T> {

    private final AsyCallBack<T> asyCallBack;
    /**
     * Insertion-ordered, with one value per name; these are applied after request(), so they
     * replace headers of the same name set there.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Asy(AsyCallBack<T> asyCallBack) {
        this.asyCallBack = asyCallBack;
    }

    public void header(String name, String value) {
        headers.put(name, value);
    }

    /**
     * The default yields null, so onSuccess receives null unless this is overridden.
     */
    public T parser(JSONObject obj) throws Exception {
        return null;
    }

    /**
     * 参数名，默认为字段名；order 为字段的序号，列表字段为元素的序号
     */
    public String fieldKey(String fieldName, int fieldOrder) {
        return fieldName;
    }

    protected abstract Request.Builder request(String url, List<Object[]> params);

    public void execute() {
        execute(true, 0, null);
    }

    public void execute(boolean isShow) {
        execute(isShow, 0, null);
    }

    public void execute(int type) {
        execute(true, type, null);
    }

    public void execute(boolean isShow, int type) {
        execute(isShow, type, null);
    }

    public void execute(int type, Object obj) {
        execute(true, type, obj);
    }

    public void execute(boolean isShow, Object obj) {
        execute(isShow, 0, obj);
    }

    /**
     * type and obj play no part in the request; they are handed back to the callbacks unchanged.
     */
    public void execute(final boolean isShow, final int type, final Object obj) {
        final Http http = Http.getInstance();
        // Fields are read here on the caller's thread, so later changes to them do not affect this
        // request.
        Request.Builder builder = request(url(), params());
        for (Map.Entry<String, String> header : headers.entrySet()) builder.header(header.getKey(), header.getValue());
        final Request request = builder.build();
        http.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = isShow ? showWaiting() : null;
                callBack(new Step() {
                    public void run() throws Exception {
                        asyCallBack.onStart(type);
                    }
                });
                http.client().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        finish(e.getMessage(), null, false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read before the status check, so a non-2xx reply ends in
                        // onFail with "HTTP" plus the code, and a body that is not a JSON object
                        // fails the same way.
                        String body = response.body().string();
                        try {
                            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                            JSONObject json = new JSONObject(body);
                            // optString gives an empty string when "message" is absent, and an
                            // exception from parser turns the reply into a failure.
                            finish(json.optString("message"), parser(json), true);
                        } catch (Exception e) {
                            http.logSkip("%s -> %s", request.url(), e);
                            finish(e.getMessage(), null, false);
                        }
                    }

                    private void finish(final String toast, final T t, final boolean success) {
                        http.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                callBack(new Step() {
                                    public void run() throws Exception {
                                        if (success) asyCallBack.onSuccess(toast, type, obj, t);
                                        else asyCallBack.onFail(toast, type);
                                    }
                                });
                                // onEnd is a separate step so that it still runs when onSuccess or
                                // onFail throws.
                                callBack(new Step() {
                                    public void run() throws Exception {
                                        asyCallBack.onEnd(toast, type);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Logs and swallows any exception from a callback, so one failing step does not stop the next.
     */
    private void callBack(Step step) {
        try {
            step.run();
        } catch (Exception e) {
            Http.getInstance().logSkip("%s callback: %s", getClass().getSimpleName(), e);
        }
    }

    private Dialog showWaiting() {
        // Needs a live activity that is not finishing; the dialog cannot be cancelled by the user
        // and is closed only in finish.
        Activity activity = AppApplication.INSTANCE == null ? null : AppApplication.INSTANCE.currentActivity();
        if (activity == null || activity.isFinishing()) return null;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private String url() {
        HttpServer server = getClass().getAnnotation(HttpServer.class);
        HttpInlet inlet = getClass().getAnnotation(HttpInlet.class);
        // Both annotations are required on the class or an ancestor, since they are @Inherited;
        // the path is appended with no separator, so the slash must come from one of them.
        return Http.getInstance().address(server.value()) + inlet.value();
    }

    /**
     * 字段 → {参数名, 值}；值为 String 或 File，空值不发送
     */
    private List<Object[]> params() {
        List<Object[]> params = new ArrayList<>();
        int order = 0;
        // Walks up from the concrete subclass and stops at the first class in this package, so
        // fields of Asy, AsyGet and AsyPostForm are never sent.
        for (Class<?> cls = getClass(); !cls.getName().startsWith("com.yh.superhelperx.http."); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Static fields are skipped, as are synthetic ones, such as an inner class's
                // reference to its outer instance.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // Example: fields a = "x", b = null and c = [1, 2] give (fieldKey(a,0), x),
                // nothing for b, then (fieldKey(c,0), 1) and (fieldKey(c,1), 2); order counts
                // every field, sent or not, in the order getDeclaredFields returns them, which
                // Java leaves unspecified.
                if (value instanceof Collection) {
                    int index = 0;
                    for (Object element : (Collection<?>) value) {
                        if (isParam(element)) params.add(param(fieldKey(field.getName(), index), element));
                        index++;
                    }
                } else if (isParam(value)) {
                    params.add(param(fieldKey(field.getName(), order), value));
                }
                order++;
            }
        }
        return params;
    }

    private static boolean isParam(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof File;
    }

    private static Object[] param(String name, Object value) {
        // Files stay File objects for multipart upload, and every other value becomes a string.
        return new Object[]{name, value instanceof File ? value : value.toString()};
    }
}
