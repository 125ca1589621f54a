/*
 * Sets up process-wide services when the application starts. attachBaseContext starts ACRA crash
 * reporting. onCreate then stores the instance in a static field, registers it for process
 * lifecycle events, and installs a bold and a normal typeface from assets as the TypefaceHelper
 * defaults.
 */
package utils;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.graphics.Typeface;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        formUri = "http://www.backendofyourchoice.com/reportpath",
        mailTo="crash.reports@mail.example")
public class AppController extends Application implements LifecycleObserver {
    public static final String TAG = "AppController";
    /**
     * Set in onCreate, so it is null until the Application object has been created.
     */
    private static AppController instance;
    private com.norbsoft.typefacehelper.TypefaceCollection fontConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this)
        ;
        // Register the bold and normal app fonts
        fontConfig = new com.norbsoft.typefacehelper.TypefaceCollection
                .Builder()
                .set(Typeface.BOLD, Typeface.createFromAsset(getAssets(), "text-style-bold.otf"))
                .set(Typeface.NORMAL, Typeface.createFromAsset(getAssets(), "text-style-normal.otf"))
                .create();

        com.norbsoft.typefacehelper.TypefaceHelper.init(fontConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, so crash reporting is already active
        // while onCreate runs.
        ACRA.init(this);
    }

    /**
     * Receives the process-wide stop and start events through the observer registered in onCreate;
     * both bodies are empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
    }

    String label = "";
}
