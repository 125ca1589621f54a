/*
 * Runs one fingerprint prompt and acts on its result. startAuthentication checks the
 * USE_FINGERPRINT permission, passes this object to FingerprintManager.authenticate as the
 * callback, and ties a CancellationSignal to the lifetime of the activity given as context. The
 * framework then calls back into this object: a read finger that does not match shows a short
 * toast, help and error events are ignored, and a match finishes the activity. When the source
 * string is "Splash", a match also records the current date and time in SessionManager as the
 * login date and time and opens MainActivity. The context must be an Activity, because both
 * startAuthentication and the success path cast it to one.
 */
package fingerprint;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.dalnevel.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import utils.SessionManager;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    /**
     * Must be an Activity; it is cast to one when listening starts and again on a match.
     */
    private Context context;
    /**
     * Name of the screen that opened the prompt; only the exact value "Splash" changes what a
     * match does.
     */
    String source;

    public FingerprintAuthCallback(Context context, String  from) {
        this.context = context;
        source = from;
    }

    /**
     * Each call creates its own signal and registers its own lifecycle listener, so a second call
     * on the same object starts a second, separately cancelled prompt.
     */
    public void startAuthentication(final FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        // Initialize an authentication signal
        final CancellationSignal signal = new CancellationSignal();
        // Without the permission this returns before authenticate, so no callback ever arrives and
        // no lifecycle listener is registered.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        fingerprintManager.authenticate(cryptoObject, signal, 0, this, null);

        // Stop listening once the activity that owns this callback is destroyed.
        final Activity activity = (Activity) context;
        // The listener is registered on the whole application, so it hears about every activity
        // being destroyed and filters by identity below.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                // Compared by reference; other activities being destroyed are ignored, and the
                // listener stays registered until this one goes.
                if (a == activity) {
                    signal.cancel();
                    // The listener removes itself, so the application stops holding it and the
                    // activity it captured once the prompt is cancelled.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
    }

    @Override
    public void onAuthenticationFailed() {

        // Called when a finger was read but did not match; the prompt keeps listening, so the user
        // can try again.
        showToast("Fingerprint Authentication failed.", false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // The null check comes first, so a prompt opened without a source takes the else branch
        // and only finishes the activity.
        if(source != null && source.equals("Splash")) {
            ((Activity) context).finish();

            // The yyyy-MM-dd and HH:mm patterns give a four-digit year with two-digit month and
            // day, and a 24-hour time; each line reads the clock on its own.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            String formattedTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
            SessionManager.getInstance().setLoginTime(formattedTime);
            SessionManager.getInstance().setLoginDate(formattedDate);

            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        } else {
            ((Activity) context).finish();
        }
    }

    public void showToast(String message, Boolean success){
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to makeText.
        Toast toast = Toast.makeText(context, ""+message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
