/*
 * Binds to a Custom Tabs browser service and wraps its binder interface. A caller first calls
 * bindCustomTabsService, and the connection it passes is expected to build a client holding the
 * service binder and component; the client then opens sessions through newSession and can call
 * warmup. Each session gets a binder callback stub that relays browser events to the main thread,
 * and remote failures come back as null or false rather than exceptions.
 */
package android.support.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

public class CustomTabsClient {

    private final ICustomTabsService service;

    private final ComponentName componentName;

    CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    public static boolean bindCustomTabsService(Context context, String packageName,
            CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // With a null or empty package name no package is set, so the intent matches any installed
        // service that declares this action.
        if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);

        // BIND_AUTO_CREATE starts the service if needed and keeps it while bound, and
        // BIND_WAIVE_PRIORITY keeps the binding from raising the service's process priority. The
        // result only says whether the bind request was accepted; the binder reaches the
        // connection later.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    public CustomTabsSession newSession(final CustomTabsCallback callback) {
        ICustomTabsCallback.Stub wrapper = new ICustomTabsCallback.Stub() {
            // Binder calls arrive on a binder thread, so each event is reposted to the main looper
            // and the callback always runs on the UI thread.
            private Handler handler = new Handler(Looper.getMainLooper());


            @Override
            public void onNavigationEvent(final int relation, final Bundle extras) {
                // With no callback the events are dropped, but the session is still created.
                if (callback == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNavigationEvent(relation, extras);
                    }
                });
            }

            @Override
            public void a(String url, Bundle extras) {
                if (callback == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(url, extras);
                    }
                });
            }

            @Override
            public void b(String url, Bundle extras) {
                if (callback == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.b(url, extras);
                    }
                });
            }

            @Override
            public void onMessageChannelReady(final Bundle extras) {
                if (callback == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMessageChannelReady(extras);
                    }
                });
            }
        };

        try {
            // The same stub goes into the session so later calls identify it; a refused session or
            // a dead service yields null.
            if (!service.newSession(wrapper)) return null;
        } catch (RemoteException e) {
            return null;
        }
        return new CustomTabsSession(service, wrapper, componentName);
    }

    public boolean warmup(long flags) {
        try {
            return service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }

}
