// Stands in for the support library's accessibility node wrapper (AccessibilityNodeInfoCompat):
// it wraps a platform AccessibilityNodeInfo, which a() gives back.
package android.support.v4.view.a;

public class a_2 {
   private final Object a;

   public a_2(Object info) {
      this.a = info;
   }

   public Object a() {
      return this.a;
   }
}
