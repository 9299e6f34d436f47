/*
 * Routes max-scroll setters for a platform AccessibilityRecord to a strategy picked once by SDK
 * level, so callers can use them on any version. The instance side is a wrapper whose equality and
 * hash follow its held record.
 */
package android.support.v4.view.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
   /**
    * Fixed by the static block before any static setter can run.
    */
   private static final AccessibilityRecordStubImpl IMPL;
   private AccessibilityRecord mRecord;

   static {
      // The max-scroll setters exist from SDK 15, so 15 and up use AccessibilityRecordIcsMr1Impl.
      // Below that the calls do nothing.
      if(Build.VERSION.SDK_INT >= 16) {
         IMPL = new AccessibilityRecordJellyBeanImpl();
      } else if(Build.VERSION.SDK_INT >= 15) {
         IMPL = new AccessibilityRecordIcsMr1Impl();
      } else {
         IMPL = new AccessibilityRecordStubImpl();
      }
   }

   public static void setMaxScrollX(AccessibilityRecord record, int value) {
      // Below SDK 15 the stub does nothing. From SDK 15 a null record throws NullPointerException.
      IMPL.setMaxScrollX(record, value);
   }

   public static void setMaxScrollY(AccessibilityRecord record, int value) {
      IMPL.setMaxScrollY(record, value);
   }

   @Deprecated
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other == null) {
         return false;
      } else if(this.getClass() != other.getClass()) {
         // Because the classes are compared exactly, a subclass instance never equals a base
         // instance.
         return false;
      } else {
         AccessibilityRecordCompat that = (AccessibilityRecordCompat)other;
         // Two wrappers with null records are equal, which agrees with hashCode giving 0 for both.
         if(this.mRecord == null) {
            if(that.mRecord != null) {
               return false;
            }
         } else if(!this.mRecord.equals(that.mRecord)) {
            return false;
         }

         return true;
      }
   }

   @Deprecated
   public int hashCode() {
      int hash;
      // A null record hashes to 0 so that equal wrappers share a hash.
      if(this.mRecord == null) {
         hash = 0;
      } else {
         hash = this.mRecord.hashCode();
      }

      return hash;
   }

   /**
    * Calls the platform setters directly; it is used from SDK 15 upward.
    */
   static class AccessibilityRecordIcsMr1Impl extends AccessibilityRecordStubImpl {
      public void setMaxScrollX(AccessibilityRecord record, int value) {
         record.setMaxScrollX(value);
      }

      public void setMaxScrollY(AccessibilityRecord record, int value) {
         record.setMaxScrollY(value);
      }
   }

   /**
    * Adds nothing over AccessibilityRecordIcsMr1Impl.
    */
   static class AccessibilityRecordJellyBeanImpl extends AccessibilityRecordIcsMr1Impl {
   }

   /**
    * Both methods are no-ops and ignore their arguments, null record included.
    */
   static class AccessibilityRecordStubImpl {
      public void setMaxScrollX(AccessibilityRecord record, int value) {
      }

      public void setMaxScrollY(AccessibilityRecord record, int value) {
      }
   }
}
