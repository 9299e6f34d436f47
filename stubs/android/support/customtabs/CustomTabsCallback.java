// Stands in for the support library's CustomTabsCallback: the events of a Custom Tabs session,
// which CustomTabsClient delivers on the main looper. Each one does nothing unless overridden.
package android.support.customtabs;

import android.os.Bundle;

public class CustomTabsCallback {

    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }

    public void a(String callbackName, Bundle args) {
    }

    public void b(String message, Bundle extras) {
    }

    public void onMessageChannelReady(Bundle extras) {
    }
}
