/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks the activity for the permissions and emits whether
 * all were granted, when the answer comes back through the activity's permission result. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike RxPermissions, which asks only once the observable is subscribed, this stub asks at
     * once and returns a PublishSubject, so a subscriber added after the answer receives nothing.
     */
    public Observable<Boolean> request(final String... permissions) {
        boolean granted = true;
        for (String p : permissions) granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        if (granted) return Observable.just(true);
        Asker asker = (Asker) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (asker == null) {
            asker = new Asker();
            activity.getSupportFragmentManager().beginTransaction().add(asker, TAG).commitNow();
        }
        PublishSubject<Boolean> answer = PublishSubject.create();
        asker.answer = answer;
        asker.requestPermissions(permissions, 42);
        return answer;
    }

    /** A headless fragment that receives the permission answer. */
    public static class Asker extends Fragment {
        PublishSubject<Boolean> answer;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            if (answer != null) {
                answer.onNext(granted);
                answer.onComplete();
            }
        }
    }
}
