/*
 * Checks that the compat accessibility types forward to the framework objects. A compat node
 * provider's getProvider() yields a framework AccessibilityNodeProvider, and each call on it goes
 * through the overridden compat method. The compat nodes it returns come back as the framework
 * nodes they wrap, and a null from an override stays null. A second provider with no overrides
 * shows the default answers. The record test sets max scroll through static helpers and reads it
 * back from the framework record itself.
 */
package android.support.v4.view.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.accessibility.AccessibilityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AccessibilityBridgeTest {

    /** The node wrapper. */
    private static class Node extends AccessibilityNodeInfoCompat {
        /**
         * Passes the framework node to the superclass so the overrides can return this subclass
         * where a compat node is expected.
         */
        Node(Object info) {
            super(info);
        }
    }

    @Test
    public void providerAnswersThroughTheOverridesAndKeepsNullsNull() {
        final AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        final AccessibilityNodeInfo focused = AccessibilityNodeInfo.obtain();
        AccessibilityNodeProviderCompat owner = new AccessibilityNodeProviderCompat() {
            @Override
            public Node createAccessibilityNodeInfo(int id) {
                // Only id 1 has a node; every other id returns null, which lets the test check
                // that the bridge passes null through instead of wrapping it.
                return id == 1 ? new Node(node) : null;
            }

            @Override
            public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int id) {
                // A null list for any other text checks that the bridge returns null rather than
                // an empty list.
                return text.equals("deal") ? Collections.<AccessibilityNodeInfoCompat>singletonList(new Node(node)) : null;
            }

            @Override
            public boolean performAction(int id, int action, Bundle arguments) {
                return id == 1 && action == AccessibilityNodeInfo.ACTION_CLICK;
            }

            @Override
            public Node findFocus(int focus) {
                return focus == AccessibilityNodeInfo.FOCUS_INPUT ? new Node(focused) : null;
            }
        };
        // Every call below goes through the framework provider, so each assertion checks the
        // bridge's translation rather than the compat method alone.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) owner.getProvider();
        // assertSame shows the bridge hands back the very framework node the compat node was built
        // on.
        assertSame(node, provider.createAccessibilityNodeInfo(1));
        assertNull(provider.createAccessibilityNodeInfo(2));
        // The compat list comes back as a list of framework nodes; List equality compares it
        // element by element with the singleton.
        assertEquals(Collections.singletonList(node), provider.findAccessibilityNodeInfosByText("deal", 1));
        assertNull(provider.findAccessibilityNodeInfosByText("other", 1));
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertFalse(provider.performAction(2, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertSame(focused, provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));

        // A provider with no overrides: every call returns null or false.
        AccessibilityNodeProvider plain = (AccessibilityNodeProvider) new AccessibilityNodeProviderCompat().getProvider();
        assertNull(plain.createAccessibilityNodeInfo(1));
        assertNull(plain.findAccessibilityNodeInfosByText("deal", 1));
        assertFalse(plain.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertNull(plain.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
    }

    @Test
    public void recordTakesTheMaxScroll() {
        AccessibilityRecord record = AccessibilityRecord.obtain();
        // The static setters take the framework record itself, so the getters below read values
        // written straight into it.
        AccessibilityRecordCompat.setMaxScrollX(record, 40);
        AccessibilityRecordCompat.setMaxScrollY(record, 25);
        assertEquals(40, record.getMaxScrollX());
        assertEquals(25, record.getMaxScrollY());
    }
}
