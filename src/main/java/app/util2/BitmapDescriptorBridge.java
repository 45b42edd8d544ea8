/*
 * Two unrelated static helpers: fromBitmap sends a Bitmap through a binder call on the shared
 * factory proxy and wraps the returned binder in a BitmapDescriptor, and activationTypeOf reads a
 * variant's activation type.
 */
package app.util2;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;

import app.callbacks3.ObjectWrapper;
import app.callbacks3.ObjectWrapperImpl;
import app.maps.events.BitmapDescriptor;

import co.zenbevo.android.lib.models_common.activation.ActivationType;
import co.zenbevo.android.lib.models_common.products.ProductVariant;
import co.zenbevo.android.lib.models_common.products.ProductVariantModel;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import bitmaps.BitmapFactoryDelegate;
import bitmaps.BitmapFactoryHelper;
import bitmaps.BitmapFactoryProxy;
import checks.Validator;
import ipc.BaseProxy;

public abstract class BitmapDescriptorBridge {

    /**
     * Must be assigned before fromBitmap is called; while it is null, fromBitmap fails its second
     * null check.
     */
    public static BitmapFactoryDelegate bitmapFactory;

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        Validator.checkNotNull(image, "image must not be null");

        try {
            BitmapFactoryDelegate factory = bitmapFactory;
            Validator.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
            // The factory must be a BitmapFactoryProxy; the request Parcel it supplies carries the
            // image and is sent with transaction code 6.
            BaseProxy proxy = (BitmapFactoryProxy) factory;
            Parcel data = proxy.obtainRequest();
            BitmapFactoryHelper.writeParcelable(data, image);
            Parcel reply = proxy.transact(data, 6);
            ObjectWrapper wrapper = ObjectWrapperImpl.asInterface(reply.readStrongBinder());
            // The binder is read from the reply first, because the Parcel cannot be read once it
            // is recycled.
            reply.recycle();
            return new BitmapDescriptor(wrapper);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public static final ActivationType activationTypeOf(ProductVariant productVariant) {
        ProductVariantModel model = null;
        if (productVariant instanceof ProductVariantModel) {
            model = (ProductVariantModel) productVariant;
        }

        // Null for a null variant or for any variant that is not a ProductVariantModel.
        return model != null ? model.activationType : null;
    }
}
