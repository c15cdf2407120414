/*
 * Obtains a push-messaging token once and remembers it. onCreate calls registerGcmIfNotYet, which
 * reuses a token stored through AppUtils or otherwise asks Firebase Instance ID for one
 * asynchronously. On success the token is saved together with the current app version, regId holds
 * it and the state becomes STATE_SUCCESS. On failure the state becomes STATE_FAILURE. Subclasses
 * read the outcome through getGcmRegistrationState and getGCMRegId.
 */
package io.fruitful.dorsalcms.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.fruitful.base.app.SocialActivity;
import io.fruitful.dorsalcms.common.AppUtils;

public abstract class GcmActivity extends SocialActivity {

    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    private String regId;
    private GoogleCloudMessaging gcm;

    public static final int STATE_UN_FINISH = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILURE = -1;

    /**
     * Stays STATE_UN_FINISH from creation until the asynchronous token request completes, so
     * callers must allow for this third value.
     */
    private int gcmRegistrationState = STATE_UN_FINISH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerGcmIfNotYet();
    }

    public void registerGcmIfNotYet() {
        regId = AppUtils.getSavedGcmId(this);
        // A null or empty saved id means no token has been stored yet. A stored one skips the
        // network request and reports success at once.
        if (TextUtils.isEmpty(regId)) {
            registerInBackground();
        } else {
            onRegisterGcmSuccess();
        }
    }

    private void registerInBackground() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // Runs later, when the Firebase task completes. A failed task is logged and leaves
                // regId with the value read from storage.
                if (!task.isSuccessful()) {
                    Log.w("DORSAL", "getInstanceId failed", task.getException());
                    onRegisterGcmFailure();
                    return;
                }

                // Get new Instance ID token
                regId = task.getResult().getToken();

                // The app version is stored next to the token, so both always describe the same
                // registration.
                int currentVersion = AppUtils.getAppVersion(GcmActivity.this);
                AppUtils.saveGcmId(GcmActivity.this, regId);
                AppUtils.saveGcmAppVersion(GcmActivity.this, currentVersion);

                onRegisterGcmSuccess();
            }
        });
    }

    public void onRegisterGcmSuccess() {
        gcmRegistrationState = STATE_SUCCESS;
    }

    public void onRegisterGcmFailure() {
        gcmRegistrationState = STATE_FAILURE;
    }

    public int getGcmRegistrationState() {
        return gcmRegistrationState;
    }

    public String getGCMRegId() {
        return regId;
    }
}
