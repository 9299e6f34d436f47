package android.support.v4.view.a;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a provider object and lets subclasses answer node queries through the overridable methods
 * below. The static bridge decides how that object is built on this device.
 */
public class b_2 {
   private static final a_2 a;
   private final Object b;

   static {
      // Checked from the highest level down, so a device gets the first bridge its SDK level
      // allows. Below 16 the fallback yields null.
      if(Build.VERSION.SDK_INT >= 19) {
         a = new c_2();
      } else if(Build.VERSION.SDK_INT >= 16) {
         a = new b_3();
      } else {
         a = new d_2();
      }
   }

   /**
    * Builds the provider from this instance, so its callbacks reach any overrides a subclass
    * defines. On SDK below 16 the stored object is null.
    */
   public b_2() {
      this.b = a.a(this);
   }

   public b_2(Object provider) {
      this.b = provider;
   }

   /**
    * These defaults return null or false. The bridges pass a null node on as null.
    */
   public android.support.v4.view.a.a_2 a(int id) {
      return null;
   }

   public Object a() {
      return this.b;
   }

   public List<android.support.v4.view.a.a_2> a(String text, int id) {
      return null;
   }

   public boolean a(int id, int action, Bundle arguments) {
      return false;
   }

   public android.support.v4.view.a.a_2 b(int id) {
      return null;
   }

   /**
    * Used for SDK 16 to 18; it has no focus lookup, unlike c_2.
    */
   private static class b_3 extends b_2.d_2 {
      public Object a(final b_2 owner) {
         return android.support.v4.view.a.c_2.a(new android.support.v4.view.a.c_2.a_2() {
            public Object a(int id) {
               android.support.v4.view.a.a_2 node = owner.a(id);
               Object result;
               if(node == null) {
                  result = null;
               } else {
                  result = node.a();
               }

               return result;
            }

            public List<Object> a(String text, int id) {
               List nodes = owner.a(text, id);
               Object result;
               // A null list stays null instead of becoming empty. Every element must be a
               // non-null a_2, or the cast or call throws.
               if(nodes != null) {
                  ArrayList unwrapped = new ArrayList();
                  int count = nodes.size();

                  for(int i = 0; i < count; ++i) {
                     unwrapped.add(((android.support.v4.view.a.a_2)nodes.get(i)).a());
                  }

                  result = unwrapped;
               } else {
                  result = null;
               }

               return (List)result;
            }

            public boolean a(int id, int action, Bundle arguments) {
               return owner.a(id, action, arguments);
            }
         });
      }
   }

   /**
    * Used for SDK 19 and up; it matches b_3 and adds the focus lookup routed to b(int).
    */
   private static class c_2 extends b_2.d_2 {
      public Object a(final b_2 owner) {
         return android.support.v4.view.a.d_2.a(new android.support.v4.view.a.d_2.a_2() {
            public Object a(int id) {
               android.support.v4.view.a.a_2 node = owner.a(id);
               Object result;
               if(node == null) {
                  result = null;
               } else {
                  result = node.a();
               }

               return result;
            }

            public List<Object> a(String text, int id) {
               List nodes = owner.a(text, id);
               Object result;
               if(nodes != null) {
                  ArrayList unwrapped = new ArrayList();
                  int count = nodes.size();

                  for(int i = 0; i < count; ++i) {
                     unwrapped.add(((android.support.v4.view.a.a_2)nodes.get(i)).a());
                  }

                  result = unwrapped;
               } else {
                  result = null;
               }

               return (List)result;
            }

            public boolean a(int id, int action, Bundle arguments) {
               return owner.a(id, action, arguments);
            }

            public Object b(int id) {
               android.support.v4.view.a.a_2 node = owner.b(id);
               Object result;
               if(node == null) {
                  result = null;
               } else {
                  result = node.a();
               }

               return result;
            }
         });
      }
   }

   /**
    * Fallback for SDK below 16; no provider object is created.
    */
   static class d_2 implements b_2.a_2 {
      public Object a(b_2 owner) {
         return null;
      }
   }

   interface a_2 {
      Object a(b_2 owner);
   }
}
