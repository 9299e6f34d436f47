package utils;

import android.util.Log;

/**
 * Uncaught-exception handler that logs the crash and then passes it on to the handler that was the
 * default when this one was created.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        DebugLog.log(">>> Uncaught exception in " + thread.getName() + " >>> "
                + Log.getStackTraceString(throwable));
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
