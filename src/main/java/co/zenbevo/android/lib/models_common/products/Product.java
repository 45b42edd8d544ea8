/*
 * A Parcelable product contract that is serialized through ProductPolymorphicSerializer, so
 * concrete product classes can be encoded and decoded through this one interface type.
 */
package co.zenbevo.android.lib.models_common.products;

import android.os.Parcelable;
import kotlinx.serialization.Serializable;
import java.util.List;
import kotlinx.serialization.KSerializer;

@Serializable(with = ProductPolymorphicSerializer.class)
public interface Product extends Parcelable {
	final class Companion {
		public static final Companion INSTANCE = new Companion();

		public final KSerializer serializer() {
			return ProductPolymorphicSerializer.PRODUCT_SERIALIZER;
		}
	}

	Companion COMPANION = Companion.INSTANCE;

	String getDescription();

	String getName();

	String getCode();

	/**
	 * A raw List: the type of its elements is not declared here.
	 */
	List getVariants();
}
