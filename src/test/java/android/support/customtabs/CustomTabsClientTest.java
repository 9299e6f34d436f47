/*
 * Drives CustomTabsClient against an in-process binder stub under Robolectric. The shadow
 * application maps the bind intent to the Service stub. bindCustomTabsService hands the connected
 * client to the anonymous connection only after the main looper runs, and from then on the
 * client's warmup and newSession calls reach the stub directly. The stub's answer and fail flags
 * decide what each call returns or whether it throws. newSession stores the session's callback
 * binder so the test can fire events into it from another thread. Each later assertion reads the
 * flags as set just before it, so the order of steps matters.
 */
package android.support.customtabs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CustomTabsClientTest {

    /**
     * The action the client puts on its bind intent; the intent registered with the shadow must
     * carry it, together with the package, to be matched.
     */
    private static final String ACTION = "android.support.customtabs.action.CustomTabsService";

    /** The test's own Custom Tabs service: answers as told, or fails remotely. */
    static class Service extends ICustomTabsService.Stub {
        /**
         * Value both service calls return while fail is false.
         */
        boolean answer;
        /**
         * Checked before anything else in both calls, so it overrides answer.
         */
        boolean fail;
        ICustomTabsCallback callback;

        @Override
        public boolean warmup(long flags) throws RemoteException {
            if (fail) throw new RemoteException();
            return answer;
        }

        @Override
        public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
            if (fail) throw new RemoteException();
            // Kept so the test can call into the session from outside the client; each later
            // newSession overwrites it.
            this.callback = callback;
            return answer;
        }
    }

    /**
     * Written only by the connection callback, so it stays null until the main looper is idled
     * after binding.
     */
    private CustomTabsClient client;

    @Test
    public void bindsConnectsAndAnswersThroughTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Service service = new Service();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Tabs");
        Intent bind = new Intent(ACTION).setPackage("com.example.browser");
        // The shadow returns this stub only for a bind intent equal to this one, so both the
        // action and the package must match what the client sends.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, browser, service);

        assertTrue(CustomTabsClient.bindCustomTabsService(app, "com.example.browser", new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient connected) {
                client = connected;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }));
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(ACTION, sent.getAction());
        assertEquals("com.example.browser", sent.getPackage());
        // The connection callback is delivered through the main looper; without this idle, client
        // would still be null at the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(client);

        service.answer = true;
        assertTrue(client.warmup(0));
        final List<String> events = new ArrayList<>();
        assertNotNull(client.newSession(new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                // Fails the test if any navigation event is run off the main thread, even though
                // the events are fired from binderThread.
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                events.add("navigation " + navigationEvent);
            }

            @Override
            public void a(String callbackName, Bundle args) {
                events.add("extra " + callbackName);
            }

            @Override
            public void b(String message, Bundle extras) {
                events.add("message " + message);
            }

            @Override
            public void onMessageChannelReady(Bundle extras) {
                events.add("channel");
            }
        }));
        final ICustomTabsCallback callback = service.callback;
        // Fires all four callback methods from a thread other than main, the way binder calls
        // arrive, and waits for it with join.
        Thread binderThread = new Thread(() -> {
            try {
                callback.onNavigationEvent(2, null);
                callback.a("cb", null);
                callback.b("hello", null);
                callback.onMessageChannelReady(null);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        });
        binderThread.start();
        binderThread.join();
        // Nothing has run yet because every event is posted to the main looper; the idle below
        // delivers them in the order they were fired.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[navigation 2, extra cb, message hello, channel]", events.toString());

        // A null callback still opens a session; its events are dropped.
        assertNotNull(client.newSession(null));
        // The session opened with a null callback must accept an event without throwing; idling
        // runs whatever was posted for it.
        service.callback.onNavigationEvent(3, null);
        shadowOf(Looper.getMainLooper()).idle();

        // A false answer gives false from warmup and null from newSession, so no session object is
        // made when the service refuses.
        service.answer = false;
        assertFalse(client.warmup(0));
        assertNull(client.newSession(new CustomTabsCallback()));
        // With fail set, the RemoteException does not escape the client; both calls report it the
        // same way as a false answer.
        service.fail = true;
        assertFalse(client.warmup(0));
        assertNull(client.newSession(new CustomTabsCallback()));
    }
}
