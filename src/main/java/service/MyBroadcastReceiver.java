/*
 * Reacts to a broadcast by measuring the time since a saved moment, but only while this app's
 * package owns the top task. It formats the current time with a minute-precision pattern and joins
 * the date and time saved in SessionManager, then parses both with the same pattern. It splits the
 * gap into the days, hours, minutes and seconds fields and prints them. In the background it only
 * logs.
 */
package service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import utils.SessionManager;

public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * These hold the breakdown from the last successful parse; a failed parse leaves the earlier
     * values in place.
     */
    long days ;
    long hours ;
    long minutes ;
    long seconds ;

    @Override
    public void onReceive(Context context, Intent intent) {


        if(isAppInForeground(context))
        {
            Log.e("APP In ForeGround","APP In ForeGround");

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dateobj = Calendar.getInstance().getTime();

            Log.e("Current Time","" +df.format(dateobj));
            Log.e("Saved Time",SessionManager.getInstance().getSavedDate() + " " +SessionManager.getInstance().getSavedTime());

            SimpleDateFormat simpleDate =  new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleTime =  new SimpleDateFormat("HH:mm");

            String strDate =  simpleDate.format(dateobj);
            String strTime =  simpleTime.format(dateobj);

            // Both strings are cut to whole minutes, so the difference is always a multiple of
            // 60000 ms and seconds always comes out as 0.
            String currentTime = df.format(dateobj);

            String previousTime = SessionManager.getInstance().getSavedDate() + " " + SessionManager.getInstance().getSavedTime();

            Log.e("CurrentOnlyDate","" +strDate);
            Log.e("CurrentOnlyTime","" +strTime);

            String[] separated = strTime.split(":");
            String hour = separated[0];
            String minute = separated[1];

            // A saved date or time that this pattern cannot parse makes parse throw; the catch
            // below only prints the stack trace.
            SimpleDateFormat simpleDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // time elapsed since the saved date and time
                Date startDate = simpleDateTime.parse(previousTime);
                Date endDate = simpleDateTime.parse(currentTime);

                long difference = endDate.getTime() - startDate.getTime();

                // For a gap of 93,720,000 ms: days is 1, hours is 26 % 24 = 2, minutes is 1562 %
                // 60 = 2, and seconds is 0. A saved moment later than now gives a negative gap,
                // and every part is then negative, because % keeps the sign.
                seconds = difference/1000 % 60;
                minutes = difference/(60*1000) % 60;
                hours = difference/(60*60*1000) % 24;
                days = difference/(24*60*60*1000);

                System.out.print(days+" days, ");
                System.out.print(hours+" hours, ");
                System.out.print(minutes+" minutes, ");
                System.out.print(seconds+" seconds.");
            }
            catch (Exception e){
                e.printStackTrace();
            }



        }
        else
        {
            Log.e("APP In Background","APP In Background");
        }

    }

    public boolean isAppInForeground(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost running task is requested.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        // An empty task list is also treated as being in the foreground.
        return taskInfo.isEmpty() || taskInfo.get(0).topActivity
                .getPackageName().equals(context.getPackageName());
    }
}
