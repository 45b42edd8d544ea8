/*
 * Singleton ObjectEncoder whose class initializer nests nine single-entry WalletModel maps through
 * eight nestedProperty calls, with depth arguments rising from 2 at the innermost wrap to 9 at the
 * outermost, and hands the result to finishProperties.
 */
package app.util2;

import app.agency.AgencyUtils;
import com.google.firebase.encoders.ObjectEncoder;
import support.HashUtils;

public final class NonupleNestedSchema implements ObjectEncoder {
      /**
       * Initialized ahead of the static block; a failure inside that block would surface as
       * ExceptionInInitializerError on first use of the class.
       */
      public static final NonupleNestedSchema INSTANCE = new NonupleNestedSchema();

   static {
      // Builds the nested field properties; the result is discarded.
      AgencyUtils.finishProperties(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            AgencyUtils.nestedProperty(AgencyUtils.singleEntryMap(WalletModel.class,
            new TicketDetailsCompanion(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
   }

   /**
    * Always throws HashUtils.unsupported(obj).
    */
   @Override 
   public final void encode(Object obj, Object obj2) {
      throw HashUtils.unsupported(obj);
   }
}
