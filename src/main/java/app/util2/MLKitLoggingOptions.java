/*
 * Immutable value object pairing a library name with a Firelog event type; equals, hashCode and
 * toString also reflect an enableFirelog flag fixed to true.
 */
package app.util2;

public final class MLKitLoggingOptions {
      public final String libraryName;
      public final int firelogEventType;

      public MLKitLoggingOptions(String libraryName, int firelogEventType) {
      this.libraryName = libraryName;
      this.firelogEventType = firelogEventType;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof MLKitLoggingOptions) {
            MLKitLoggingOptions options = (MLKitLoggingOptions)other;
            String otherName = options.libraryName;
            // libraryName must be non-null, because equals and hashCode call methods on it and
            // would throw NullPointerException.
            if (this.libraryName.equals(otherName)) {
               if (this.firelogEventType == options.firelogEventType) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int nameHash = this.libraryName.hashCode();
      int hash = nameHash ^ 1000003;
      // hash of enableFirelog, which is always true
      int enableFirelogHash = 1231;
      // Starts from nameHash XOR 1000003, then twice multiplies by 1000003 and XORs in 1231 and
      // then firelogEventType; int overflow wraps silently.
      return (hash * 1000003 ^ enableFirelogHash) * 1000003 ^ this.firelogEventType;
   }

   @Override
   public final String toString() {
      // Example output: MLKitLoggingOptions{libraryName=x, enableFirelog=true,
      // firelogEventType=3}.
      StringBuilder builder = new StringBuilder("MLKitLoggingOptions{libraryName=");
      String name = this.libraryName;
      builder.append(name);
      builder.append(", enableFirelog=true, firelogEventType=");
      int eventType = this.firelogEventType;
      builder.append(eventType);
      builder.append("}");
      return builder.toString();
   }
}
