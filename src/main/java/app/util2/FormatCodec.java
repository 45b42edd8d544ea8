/*
 * Encodes a BarcodeOptionsHolder by adding its zzcv options to the context under one field
 * descriptor named "format", which the class initializer creates before any encode call can run.
 */
package app.util2;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcv;

import app.agency.AgencyUtils;
import encoding.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import encoding.ObjectEncoderContext;

import java.io.IOException;
import java.util.HashMap;

public final class FormatCodec implements ObjectEncoder {
      public static final FormatCodec INSTANCE = new FormatCodec();
      public static final FieldDescriptor formatDescriptor;

   @Override 
   public final void encode(Object obj, Object obj2) throws IOException {
      // obj must be a BarcodeOptionsHolder and obj2 an ObjectEncoderContext; otherwise the casts
      // throw ClassCastException.
      BarcodeOptionsHolder barcodeOptionsHolder = (BarcodeOptionsHolder)obj;
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)obj2;
      zzcv options = barcodeOptionsHolder.options;
      objectEncoderContext.add(formatDescriptor, options);
   }

   static {
      HashMap hashMap = AgencyUtils.singleEntryMap(WalletModel.class, new TicketDetailsCompanion(1));
      // The WalletModel-keyed map goes through clock.ToStringHelper.of before it becomes the
      // descriptor's second argument.
      FieldDescriptor fieldDescriptor = new FieldDescriptor("format", clock.ToStringHelper.of(hashMap));
      formatDescriptor = fieldDescriptor;
   }
}
