// Stands in for the support library's node provider bridge for SDK 16 to 18
// (AccessibilityNodeProviderCompatJellyBean): like d_2 but without the focus lookup.
package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class c_2 {
   /**
    * Adapts the bridge to the platform provider. Each result is cast, so the bridge must return
    * AccessibilityNodeInfo objects or null.
    */
   public static Object a(final c_2.a_2 bridge) {
      return new AccessibilityNodeProvider() {
         public AccessibilityNodeInfo createAccessibilityNodeInfo(int viewId) {
            return (AccessibilityNodeInfo)bridge.a(viewId);
         }

         public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int viewId) {
            return (List)bridge.a(text, viewId);
         }

         public boolean performAction(int viewId, int action, Bundle arguments) {
            return bridge.a(viewId, action, arguments);
         }
      };
   }

   interface a_2 {
      Object a(int viewId);

      List<Object> a(String text, int viewId);

      boolean a(int viewId, int action, Bundle arguments);
   }
}
