// Stands in for the support library's accessibility node wrapper (AccessibilityNodeInfoCompat):
// it wraps a platform AccessibilityNodeInfo, which getInfo() gives back.
package android.support.v4.view.accessibility;

/**
 * Keeps only the wrapped node; the support class also forwards the node's methods.
 */
public class AccessibilityNodeInfoCompat {
   private final Object info;

   public AccessibilityNodeInfoCompat(Object info) {
      this.info = info;
   }

   public Object getInfo() {
      return this.info;
   }
}
