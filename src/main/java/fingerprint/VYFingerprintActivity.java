/*
 * Shows the fingerprint screen and starts a prompt when the device can take one. onCreate wires a
 * cancel button that clears the session, records the current date and time as login date and time,
 * and goes to the sign-in screen. It then reads the "From" extra and, if the hardware, the
 * permission, enrolled fingerprints and a secure lock screen are all present and
 * FingerprintCryptoHelper initializes, hands the helper's cipher to a FingerprintAuthCallback,
 * which finishes this activity on a match. The back key works only when the screen was opened from
 * "Splash".
 */
package fingerprint;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalnevel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import registration.VYSigninScreen;

import utils.SessionManager;

public class VYFingerprintActivity extends Activity {

    Button cancelButton;
    /**
     * Value of the "From" extra, null when the extra is absent; it is passed unchanged to the
     * callback.
     */
    public String fromScreen;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fingerprint);

        cancelButton=(Button)findViewById(R.id.btnCancel);
        // Clears the session first, then records the current date and time as login date and time
        // before leaving for sign-in.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager.getInstance().clearSession();
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                String formattedTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
                SessionManager.getInstance().setLoginTime(formattedTime);
                SessionManager.getInstance().setLoginDate(formattedDate);

                Intent intent = new Intent(VYFingerprintActivity.this, VYSigninScreen.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above a sign-in screen already in
                // the task instead of stacking a second one; finish then removes this screen as
                // well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        fromScreen = getIntent().getStringExtra("From");

        // Initializing both Android Keyguard Manager and Fingerprint Manager
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

        // The && chain stops at the first failing check, so a null manager is never queried. If
        // any check fails, no prompt starts and only the cancel button does anything.
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && fingerprintManager.hasEnrolledFingerprints()) {

            // Checks whether lock screen security is enabled or not
            if (!keyguardManager.isKeyguardSecure()) {
                // This is the only failing check that tells the user why; the others fail
                // silently.
                Toast.makeText(this, "Lock screen security not enabled in Settings", Toast.LENGTH_SHORT).show();
            } else {

                FingerprintCryptoHelper cryptoHelper = new FingerprintCryptoHelper();
                cryptoHelper.init();
                // If the helper could not set up its cipher, no prompt starts and the screen waits
                // for cancel.
                if (cryptoHelper.isInitialized()) {
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cryptoHelper.getCipher());
                    FingerprintAuthCallback auth = new FingerprintAuthCallback(this, fromScreen);
                    auth.startAuthentication(fingerprintManager, cryptoObject);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From any other source, or with no "From" extra, back does nothing, so the user must
        // either match a finger or press cancel.
        if(fromScreen != null && fromScreen.equals("Splash")) {
            super.onBackPressed();
        }
    }
}
