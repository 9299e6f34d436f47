package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class d_2 {
   /**
    * Adapts the bridge to the platform provider. Each result is cast, so the bridge must return
    * AccessibilityNodeInfo objects or null, or a ClassCastException is thrown.
    */
   public static Object a(final d_2.a_2 bridge) {
      return new AccessibilityNodeProvider() {
         public AccessibilityNodeInfo createAccessibilityNodeInfo(int viewId) {
            return (AccessibilityNodeInfo)bridge.a(viewId);
         }

         public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int viewId) {
            // Unchecked list cast; wrong element types only fail when the caller reads them.
            return (List)bridge.a(text, viewId);
         }

         public AccessibilityNodeInfo findFocus(int focus) {
            return (AccessibilityNodeInfo)bridge.b(focus);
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

      Object b(int focus);
   }
}
