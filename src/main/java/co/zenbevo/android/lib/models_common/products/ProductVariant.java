/*
 * A Parcelable contract for a product variant with a MoneyModel price that extends
 * ProductVariantBase; it is serialized polymorphically through
 * ProductVariantPolymorphicSerializer.
 */
package co.zenbevo.android.lib.models_common.products;

import android.os.Parcelable;
import kotlinx.serialization.Serializable;
import co.zenbevo.android.lib.models_common.money.MoneyModel;
import kotlinx.serialization.KSerializer;
import variants.ProductVariantBase;

@Serializable(with = ProductVariantPolymorphicSerializer.class)
public interface ProductVariant extends ProductVariantBase, Parcelable {
	final class Companion {
		public static final Companion INSTANCE = new Companion();

		public final KSerializer serializer() {
			return ProductVariantPolymorphicSerializer.INSTANCE;
		}
	}

	/**
	 * Exposes the same singleton as Companion.INSTANCE, as an interface constant.
	 */
	Companion COMPANION = Companion.INSTANCE;

	String getDescription();

	String getName();

	MoneyModel getPrice();

	String getCode();
}
