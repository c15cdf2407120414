// Stand-in for RxPermissions (RxJava 1): checks runtime permissions and requests them through a headless fragment of the activity.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    /**
     * A new object on each call, not the library's singleton.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits whether the user granted the permission, once the activity gets the answer. */
    public Observable<Boolean> request(String permission) {
        // Needs a FragmentActivity context, unlike the library.
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        // Unlike the library, this asks even when the permission is already granted.
        return fragment.request(permission);
    }

    public static class RequestFragment extends Fragment {
        private PublishSubject<Boolean> mResult;

        Observable<Boolean> request(String permission) {
            mResult = PublishSubject.create();
            requestPermissions(new String[]{permission}, 1);
            return mResult;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (mResult == null) return;
            mResult.onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            mResult.onCompleted();
            mResult = null;
        }
    }
}
