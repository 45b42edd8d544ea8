/*
 * Singleton ObjectEncoder whose class initializer wraps a WalletModel-to-TicketDetailsCompanion(1)
 * map once with nestedProperty at depth 2, puts that in a second WalletModel map and finishes it.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class SingleNestedSchema implements ObjectEncoder {
      public static final SingleNestedSchema INSTANCE = new SingleNestedSchema();

   static {
      // Builds the nested field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)), 2)));
   }

   /**
    * Throws HashUtils.unsupported(obj) every time.
    */
   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
