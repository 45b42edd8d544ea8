/*
 * Provides a shared ObjectEncoder instance; loading the class builds three nested single-entry
 * WalletModel maps, wrapped by nestedProperty at depths 2 and 3, and passes the outermost map to
 * finishProperties.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class DoubleNestedSchemaOne implements ObjectEncoder {
      public static final DoubleNestedSchemaOne INSTANCE = new DoubleNestedSchemaOne();

   static {
      // Builds the nested field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)), 2)), 3)));
   }

   /**
    * Encoding always fails: the throwable from HashUtils.unsupported(obj) is thrown.
    */
   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
