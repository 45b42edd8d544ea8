/*
 * Singleton ObjectEncoder whose class initializer nests seven single-entry WalletModel maps with
 * six nestedProperty calls, depths 2 up to 7 from the inside out, and hands the outermost map to
 * finishProperties.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class SeptupleNestedSchema implements ObjectEncoder {
      /**
       * Set before the static block runs; an exception inside that block fails class
       * initialization with ExceptionInInitializerError.
       */
      public static final SeptupleNestedSchema INSTANCE = new SeptupleNestedSchema();

   static {
      // Builds the nested field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)), 2)), 3)), 4)), 5)), 6)), 7)));
   }

   /**
    * Always throws HashUtils.unsupported(obj).
    */
   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
