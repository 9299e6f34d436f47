/*
 * Wraps an accessibility node provider so that subclasses work with AccessibilityNodeInfoCompat
 * instead of platform node objects. A static IMPL, chosen once by SDK level, builds a
 * platform-facing bridge object when the no-arg constructor runs. That bridge calls back into this
 * owner's overridable methods and unwraps each returned compat node through getInfo(). Below SDK
 * 16 the stub returns no bridge, so getProvider() yields null there. The base callbacks return
 * null or false, so a subclass overrides them to supply real nodes and actions.
 */
package android.support.v4.view.accessibility;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityNodeProviderCompat {
   /**
    * Set once by the static block before any instance exists; every no-arg instance asks it for
    * its bridge.
    */
   private static final AccessibilityNodeProviderImpl IMPL;
   /**
    * The object handed to the platform through getProvider().
    */
   private final Object mProvider;

   static {
      if(Build.VERSION.SDK_INT >= 19) {
         IMPL = new AccessibilityNodeProviderKitKatImpl();
      } else if(Build.VERSION.SDK_INT >= 16) {
         IMPL = new AccessibilityNodeProviderJellyBeanImpl();
      } else {
         IMPL = new AccessibilityNodeProviderStubImpl();
      }
   }

   public AccessibilityNodeProviderCompat() {
      // The bridge captures this instance as its owner, so later platform calls reach this
      // object's overridden methods.
      this.mProvider = IMPL.newAccessibilityNodeProviderBridge(this);
   }

   public AccessibilityNodeProviderCompat(Object provider) {
      // Wraps an existing provider object; no bridge back to this instance is created here.
      this.mProvider = provider;
   }

   public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int id) {
      // The default null passes through the bridge as a null platform node.
      return null;
   }

   public Object getProvider() {
      return this.mProvider;
   }

   public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int id) {
      // The default null stays null through the bridge rather than becoming an empty list.
      return null;
   }

   public boolean performAction(int id, int action, Bundle arguments) {
      // The default false reports the action as not performed.
      return false;
   }

   /**
    * Reached only through the SDK 19 and up bridge, because the SDK 16 to 18 callback has no focus
    * entry.
    */
   public AccessibilityNodeInfoCompat findFocus(int id) {
      return null;
   }

   /**
    * Used for SDK 16 to 18; it has no focus lookup, unlike AccessibilityNodeProviderKitKatImpl.
    */
   private static class AccessibilityNodeProviderJellyBeanImpl extends AccessibilityNodeProviderStubImpl {
      /**
       * Each call builds a fresh callback bound to the given owner.
       */
      public Object newAccessibilityNodeProviderBridge(final AccessibilityNodeProviderCompat owner) {
         return AccessibilityNodeProviderCompatJellyBean.newAccessibilityNodeProviderBridge(new AccessibilityNodeProviderCompatJellyBean.AccessibilityNodeInfoBridge() {
            public Object createAccessibilityNodeInfo(int id) {
               AccessibilityNodeInfoCompat node = owner.createAccessibilityNodeInfo(id);
               Object result;
               // A null compat node maps to null; otherwise getInfo() supplies the platform object
               // it holds.
               if(node == null) {
                  result = null;
               } else {
                  result = node.getInfo();
               }

               return result;
            }

            public List<Object> findAccessibilityNodeInfosByText(String text, int id) {
               List nodes = owner.findAccessibilityNodeInfosByText(text, id);
               Object result;
               // A null list stays null instead of becoming empty. Every element must be a
               // non-null AccessibilityNodeInfoCompat, or the cast or call throws.
               if(nodes != null) {
                  ArrayList unwrapped = new ArrayList();
                  int count = nodes.size();

                  for(int i = 0; i < count; ++i) {
                     unwrapped.add(((AccessibilityNodeInfoCompat)nodes.get(i)).getInfo());
                  }

                  result = unwrapped;
               } else {
                  result = null;
               }

               return (List)result;
            }

            public boolean performAction(int id, int action, Bundle arguments) {
               // Forwarded unchanged, so the owner's boolean is the platform's answer.
               return owner.performAction(id, action, arguments);
            }
         });
      }
   }

   /**
    * Used for SDK 19 and up; it matches AccessibilityNodeProviderJellyBeanImpl and adds the focus
    * lookup routed to findFocus(int).
    */
   private static class AccessibilityNodeProviderKitKatImpl extends AccessibilityNodeProviderStubImpl {
      public Object newAccessibilityNodeProviderBridge(final AccessibilityNodeProviderCompat owner) {
         // The callback methods match the SDK 16 to 18 ones, plus findFocus.
         return AccessibilityNodeProviderCompatKitKat.newAccessibilityNodeProviderBridge(new AccessibilityNodeProviderCompatKitKat.AccessibilityNodeInfoBridge() {
            public Object createAccessibilityNodeInfo(int id) {
               AccessibilityNodeInfoCompat node = owner.createAccessibilityNodeInfo(id);
               Object result;
               if(node == null) {
                  result = null;
               } else {
                  result = node.getInfo();
               }

               return result;
            }

            public List<Object> findAccessibilityNodeInfosByText(String text, int id) {
               List nodes = owner.findAccessibilityNodeInfosByText(text, id);
               Object result;
               // The rules are the same as for the SDK 16 to 18 list: null stays null, and each
               // element must be a non-null compat node.
               if(nodes != null) {
                  ArrayList unwrapped = new ArrayList();
                  int count = nodes.size();

                  for(int i = 0; i < count; ++i) {
                     unwrapped.add(((AccessibilityNodeInfoCompat)nodes.get(i)).getInfo());
                  }

                  result = unwrapped;
               } else {
                  result = null;
               }

               return (List)result;
            }

            public boolean performAction(int id, int action, Bundle arguments) {
               return owner.performAction(id, action, arguments);
            }

            public Object findFocus(int id) {
               AccessibilityNodeInfoCompat node = owner.findFocus(id);
               Object result;
               // A null focus result maps to null, in the same way as createAccessibilityNodeInfo.
               if(node == null) {
                  result = null;
               } else {
                  result = node.getInfo();
               }

               return result;
            }
         });
      }
   }

   /**
    * Used below SDK 16 and as the base of both bridge strategies. Its null result leaves
    * getProvider() null for no-arg instances there.
    */
   static class AccessibilityNodeProviderStubImpl implements AccessibilityNodeProviderImpl {
      public Object newAccessibilityNodeProviderBridge(AccessibilityNodeProviderCompat owner) {
         return null;
      }
   }

   /**
    * This strategy is the only point where the SDK-specific classes are chosen.
    */
   interface AccessibilityNodeProviderImpl {
      Object newAccessibilityNodeProviderBridge(AccessibilityNodeProviderCompat owner);
   }
}
