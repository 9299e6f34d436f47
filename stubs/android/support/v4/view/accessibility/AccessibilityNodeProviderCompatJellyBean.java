// Stands in for the support library's node provider bridge for SDK 16 to 18
// (AccessibilityNodeProviderCompatJellyBean): like AccessibilityNodeProviderCompatKitKat but
// without the focus lookup.
package android.support.v4.view.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class AccessibilityNodeProviderCompatJellyBean {
   /**
    * Adapts the bridge to the platform provider. Each result is cast, so the bridge must return
    * AccessibilityNodeInfo objects or null.
    */
   public static Object newAccessibilityNodeProviderBridge(final AccessibilityNodeInfoBridge bridge) {
      return new AccessibilityNodeProvider() {
         public AccessibilityNodeInfo createAccessibilityNodeInfo(int viewId) {
            return (AccessibilityNodeInfo)bridge.createAccessibilityNodeInfo(viewId);
         }

         public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int viewId) {
            return (List)bridge.findAccessibilityNodeInfosByText(text, viewId);
         }

         public boolean performAction(int viewId, int action, Bundle arguments) {
            return bridge.performAction(viewId, action, arguments);
         }
      };
   }

   interface AccessibilityNodeInfoBridge {
      Object createAccessibilityNodeInfo(int viewId);

      List<Object> findAccessibilityNodeInfosByText(String text, int viewId);

      boolean performAction(int viewId, int action, Bundle arguments);
   }
}
