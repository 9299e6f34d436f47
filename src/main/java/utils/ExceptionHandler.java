package utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.cymetec.donkey.Activity_Home_Screen2;

/**
 * Uncaught-exception handler that logs the crash, brings the app back at its launcher screen (which
 * measures the screen) as a new task and ends the crashed process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        DebugLog.log(">>> Uncaught exception in " + thread.getName() + " >>> "
                + Log.getStackTraceString(throwable));
        Context context = PreferenceManager.getAppContext();
        Intent intent = new Intent(context, Activity_Home_Screen2.class);
        // CLEAR_TASK only works together with NEW_TASK, which starting from the application
        // context needs anyway; it drops the crashed task's activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Ends the crashed process only after the relaunch has been requested.
        Process.killProcess(Process.myPid());
    }
}
