/*
 * Singleton ObjectEncoder whose static initializer builds four nested WalletModel maps via three
 * nestedProperty calls, depths 2, 3 and 4 from the inside out, and finishes the result.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class TripleNestedSchemaOne implements ObjectEncoder {
      public static final TripleNestedSchemaOne INSTANCE = new TripleNestedSchemaOne();

   static {
      // Builds the nested field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)), 2)), 3)), 4)));
   }

   /**
    * No field is written; each call throws what HashUtils.unsupported yields for obj.
    */
   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
