// Stands in for the support library's CustomTabsSession: a session that CustomTabsClient.newSession
// opened, holding the service, the callback the service was given and the service's component.
package android.support.customtabs;

import android.content.ComponentName;

/**
 * This stub has no methods, unlike the library's session, which offers mayLaunchUrl and others.
 */
public final class CustomTabsSession {

    private final ICustomTabsService service;

    private final ICustomTabsCallback callback;

    private final ComponentName componentName;

    CustomTabsSession(ICustomTabsService service, ICustomTabsCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

}
