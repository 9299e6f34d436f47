/*
 * Builds a platform AccessibilityNodeProvider whose four callbacks each forward to an
 * AccessibilityNodeInfoBridge and cast its untyped results back to platform types. The bridge must
 * return AccessibilityNodeInfo objects or null, and lists of them, or the casts fail.
 */
package android.support.v4.view.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class AccessibilityNodeProviderCompatKitKat {
   public static Object newAccessibilityNodeProviderBridge(final AccessibilityNodeInfoBridge bridge) {
      return new AccessibilityNodeProvider() {
         public AccessibilityNodeInfo createAccessibilityNodeInfo(int viewId) {
            return (AccessibilityNodeInfo)bridge.createAccessibilityNodeInfo(viewId);
         }

         public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int viewId) {
            // This unchecked cast does not check the list's elements, so a wrong element type
            // fails only later, in whatever reads the list.
            return (List)bridge.findAccessibilityNodeInfosByText(text, viewId);
         }

         public AccessibilityNodeInfo findFocus(int focus) {
            return (AccessibilityNodeInfo)bridge.findFocus(focus);
         }

         public boolean performAction(int viewId, int action, Bundle arguments) {
            return bridge.performAction(viewId, action, arguments);
         }
      };
   }

   /**
    * The results are typed as Object so that callers outside this class need no platform node
    * types.
    */
   interface AccessibilityNodeInfoBridge {
      Object createAccessibilityNodeInfo(int viewId);

      List<Object> findAccessibilityNodeInfosByText(String text, int viewId);

      boolean performAction(int viewId, int action, Bundle arguments);

      Object findFocus(int focus);
   }
}
