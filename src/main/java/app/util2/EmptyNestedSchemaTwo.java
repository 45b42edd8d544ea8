/*
 * Flat schema: one WalletModel map, no nestedProperty wrap, finished at class initialization;
 * encoding is refused.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class EmptyNestedSchemaTwo implements ObjectEncoder {
      /**
       * Set before the static block, which follows it in source order.
       */
      public static final EmptyNestedSchemaTwo INSTANCE = new EmptyNestedSchemaTwo();

   static {
      // Builds the field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)));
   }

   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
