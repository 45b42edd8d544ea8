/*
 * Singleton ObjectEncoder; its class initializer builds four nested single-entry WalletModel maps
 * joined by three nestedProperty calls with depths 2, 3 and 4, then finishes the outermost.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class QuadrupleNestedSchemaFive implements ObjectEncoder {
      public static final QuadrupleNestedSchemaFive INSTANCE = new QuadrupleNestedSchemaFive();

   static {
      // Builds the nested field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)), 2)), 3)), 4)));
   }

   /**
    * Rejects every object by throwing the exception from HashUtils.unsupported(obj).
    */
   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
