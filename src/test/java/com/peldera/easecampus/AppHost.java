package com.peldera.easecampus;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.core.content.FileProvider;

import com.yh.superhelperx.http.Http;
import com.yh.superhelperx.http.Network;
import com.yh.superhelperx.imagepicker.ImagePickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/** What an Android device gives the app here (install with a certificate, granted permissions, the server address) and what its user does on the screens. */
public final class AppHost {

    /** When each view was last tapped (System.currentTimeMillis(), the clock of the app's ClickTrigger). */
    private static final Map<View, Long> lastTaps = new WeakHashMap<>();

    private AppHost() {
    }

    /** Installs the app the way an installer does: signed, with its manifest permissions granted. */
    public static void install(String serverUrl) {
        System.setProperty(Http.HOST_PROPERTY, serverUrl);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Signature certificate = new Signature("3082010a0282010100c0ffee");
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(new Signature[]{certificate});
        info.signingInfo = signingInfo;
        info.signatures = new Signature[]{certificate};
        try {
            // FileProvider caches its roots statically; they would point at an earlier test's data directory.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and waits for the network until nothing is left to do. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!Network.busy() && shadowOf(Looper.getMainLooper()).isIdle()) return;
            sleep(10);
        }
        throw new AssertionError("the app did not settle");
    }

    /** Settles until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /** Lets the screens lay themselves out: settles, lets 700 ms pass on the main looper (lists show 50 ms after loading), settles. */
    public static void frame() {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        settle();
    }

    /** Starts the activity (created, resumed and visible) and settles. */
    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return start(classOf(next), next);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a view and settles. The app drops a click that comes less than 600 ms after the last one on the same view
     * (ClickTrigger), so a view tapped again is tapped once 650 ms have passed since its last tap.
     */
    public static void tap(View view) {
        Long last = lastTaps.get(view);
        if (last != null) sleep(last + 650 - System.currentTimeMillis());
        lastTaps.put(view, System.currentTimeMillis());
        view.performClick();
        settle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The views of a type under a view, in layout order. */
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /** Taps the text view showing exactly that text under a view. */
    public static void tapText(View view, String text) {
        for (TextView t : find(view, TextView.class))
            if (t.getText().toString().equals(text)) {
                tap(t);
                return;
            }
        throw new AssertionError("no " + text + " in " + texts(view));
    }

    /** Taps the add tile of an image grid and answers the image picker it opens with a new JPEG. */
    public static void pickImage(Activity screen, View addTile) throws IOException {
        tap(addTile);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(screen.getCacheDir()))));
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** A small JPEG written in the directory, as a picked picture. */
    public static File jpeg(File dir) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(dir, "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A finger dragged over the view by dy pixels (negative: upwards), as a pull to refresh or to load more. */
    public static void drag(View view, int dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Fails if a request callback threw and the request layer logged it under "Http" in a line matching the pattern. */
    public static void assertNoCallbackThrew(String pattern) {
        Pattern line = Pattern.compile(pattern, Pattern.DOTALL);
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Http")) assertFalse(log.msg, line.matcher(log.msg).matches());
    }

    private static void sleep(long millis) {
        if (millis <= 0) return;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
