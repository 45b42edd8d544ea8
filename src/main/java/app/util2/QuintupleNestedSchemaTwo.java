/*
 * Singleton ObjectEncoder; the class initializer applies four nestedProperty wraps, depths 2
 * through 5, to WalletModel single-entry maps around TicketDetailsCompanion(1) and then calls
 * finishProperties.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class QuintupleNestedSchemaTwo implements ObjectEncoder {
      public static final QuintupleNestedSchemaTwo INSTANCE = new QuintupleNestedSchemaTwo();

   static {
      // Builds the nested field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)), 2)), 3)), 4)), 5)));
   }

   /**
    * Encoding always ends in the exception from HashUtils.unsupported(obj), so callers get a throw
    * and never output.
    */
   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
