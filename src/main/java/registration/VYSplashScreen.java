/*
 * Launch screen that prepares SessionManager, works out how long it has been since the last
 * recorded activity, and routes to the next screen. onCreate passes its own launch intent to
 * onNewIntent. A push-notification launch goes straight to openNextScreen; any other launch goes
 * through navigateAfterDelay. A saved user id picks the signed-in destinations, and its absence
 * picks sign-in.
 */
package registration;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.MainActivity;
import com.dalnevel.R;

import fcm.MyFirebaseMessagingService;

import fingerprint.VYFingerprintActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import notification.VYNotificationListActivity;

import utils.SessionManager;

public class VYSplashScreen extends AppCompatActivity {

    @BindView(R.id.txt_name)
    TextView mtxtName;

    /**
     * Delay in milliseconds before navigateAfterDelay routes onward.
     */
    public int splashDelay = 3000;

    String savedUserId = "";
    /**
     * Only elapsedMinutes is read, and it is a total, not a remainder. For a gap of 90 minutes
     * (5,400,000 ms) it is 90, while elapsedHours is 1, elapsedSeconds 0 and elapsedDays 0.
     */
    long elapsedSeconds = 0;
    long elapsedMinutes = 0;
    long elapsedHours = 0;
    long elapsedDays = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before any SessionManager read below.
        SessionManager.getInstance().init(this);
        // Captured before refreshSession runs. Both navigation methods test this copy, not a fresh
        // read.
        savedUserId = SessionManager.getInstance().getUserId();

        SessionManager.getInstance().refreshSession();
        // Called before the elapsed time is computed. This still works because navigateAfterDelay
        // reads elapsedMinutes only inside its delayed runnable, which runs after onCreate
        // returns.
        onNewIntent(getIntent());

        // Both dates use minute precision, so the difference is always a whole number of minutes
        // and elapsedSeconds is always 0.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currntDate = s.format(Calendar.getInstance().getTime());
        String date = SessionManager.getInstance().getLastActiveDate() + " " + SessionManager.getInstance().getLastActiveTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Skipped when the joined text is just the separator. Any other value that fails to
            // parse lands in the catch and leaves the counters at 0, which routing treats as
            // recent activity.
            if (!date.equals(" ")) {
                Date oldDate = format.parse(date);
                Date currentDate = format.parse(currntDate);

                long diff = currentDate.getTime() - oldDate.getTime();
                elapsedSeconds = diff / 1000 % 60;
                elapsedMinutes = diff / (60 * 1000);
                elapsedHours = diff / (60 * 60 * 1000) % 24;
                elapsedDays = diff / (24 * 60 * 60 * 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();

        if (extras != null) {
            String message = intent.getStringExtra("Message");
            // A "google.message_id" extra or a "Message" extra marks a notification launch. That
            // resets the notification count and skips the splash delay.
            if (extras.containsKey("google.message_id") || message != null) {
                MyFirebaseMessagingService.notificationCount = 0;
                openNextScreen();
            } else {
                navigateAfterDelay();
            }
        } else {
            navigateAfterDelay();
        }

    }

    private void openNextScreen() {

        // NEW_TASK with CLEAR_TASK starts the target in a fresh task, so the splash is not left in
        // the back stack even though finish is not called.
        if (!"".equals(savedUserId)) {
            Intent intent = new Intent(VYSplashScreen.this, VYNotificationListActivity.class);
            intent.putExtra("From", "SplashScreen");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(VYSplashScreen.this, VYSigninScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void navigateAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A saved user inactive for more than 10 minutes goes to the fingerprint screen on
                // API 23 and above; at exactly 10 minutes, or on older devices, they go to
                // MainActivity. Example: an 11-minute gap on API 26 opens VYFingerprintActivity.
                if (!"".equals(savedUserId)) {
                    if (elapsedMinutes > 10) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(VYSplashScreen.this, VYFingerprintActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("From", "Splash");
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(VYSplashScreen.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(VYSplashScreen.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(VYSplashScreen.this, VYSigninScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        }, splashDelay);

    }
}
