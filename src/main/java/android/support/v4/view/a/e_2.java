package android.support.v4.view.a;

import android.os.Build;
import android.view.accessibility.AccessibilityRecord;

public class e_2 {
   private static final c_2 a;
   private AccessibilityRecord b;

   static {
      // The max-scroll setters exist from SDK 15, so 15 and up use a_2. Below that the calls do
      // nothing.
      if(Build.VERSION.SDK_INT >= 16) {
         a = new b_2();
      } else if(Build.VERSION.SDK_INT >= 15) {
         a = new a_2();
      } else {
         a = new c_2();
      }
   }

   /**
    * Forwards to the chosen implementation; on SDK below 15 the value is silently dropped.
    */
   public static void a(AccessibilityRecord record, int value) {
      a.a(record, value);
   }

   public static void b(AccessibilityRecord record, int value) {
      a.b(record, value);
   }

   /**
    * Equal only for the same class with equal wrapped records, or when both records are null.
    */
   @Deprecated
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other == null) {
         return false;
      } else if(this.getClass() != other.getClass()) {
         return false;
      } else {
         e_2 that = (e_2)other;
         if(this.b == null) {
            if(that.b != null) {
               return false;
            }
         } else if(!this.b.equals(that.b)) {
            return false;
         }

         return true;
      }
   }

   @Deprecated
   public int hashCode() {
      int hash;
      // A null record hashes to 0, which stays consistent with equals.
      if(this.b == null) {
         hash = 0;
      } else {
         hash = this.b.hashCode();
      }

      return hash;
   }

   static class a_2 extends e_2.c_2 {
      public void a(AccessibilityRecord record, int value) {
         record.setMaxScrollX(value);
      }

      public void b(AccessibilityRecord record, int value) {
         record.setMaxScrollY(value);
      }
   }

   /**
    * Adds nothing over a_2.
    */
   static class b_2 extends e_2.a_2 {
   }

   static class c_2 {
      public void a(AccessibilityRecord record, int value) {
      }

      public void b(AccessibilityRecord record, int value) {
      }
   }
}
