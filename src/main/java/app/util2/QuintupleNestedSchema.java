/*
 * Singleton ObjectEncoder whose class initializer builds six nested single-entry WalletModel maps
 * through five nestedProperty calls, with depth 2 at the innermost up to 6 at the outermost, and
 * finishes the chain with finishProperties.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class QuintupleNestedSchema implements ObjectEncoder {
      public static final QuintupleNestedSchema INSTANCE = new QuintupleNestedSchema();

   static {
      // Builds the nested field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)), 2)), 3)), 4)), 5)), 6)));
   }

   /**
    * No output is written; every call throws the exception HashUtils.unsupported creates for obj.
    */
   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
