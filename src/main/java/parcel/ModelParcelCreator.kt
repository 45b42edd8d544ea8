/*
 * Rebuilds app travel-token, product and price models, plus several Google Play services and
 * Firebase objects, from a Parcel, with the target type chosen by the integer given at
 * construction. Some branches use a tagged layout: an end position is read first, and each field
 * then starts with a header whose low 16 bits pick the field. The other branches use a positional
 * layout, where values are read in a fixed order that must match the order they were written in.
 * Nested models are read inline through their own creators, so one parcel can pass through several
 * branches. newArray uses the same index to build an array of the matching type.
 */
package parcel

import app.util2.ParcelReader

import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel
import co.zenbevo.android.lib.models_common.duration.DurationModel
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.models_common.icons.StopDensity
import co.zenbevo.android.lib.models_common.money.CurrencyModel
import co.zenbevo.android.lib.models_common.money.MoneyModel
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.parcelableCreator
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownDiscountModel
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownItemModel
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownItemType
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownModel
import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.products.ProductTagModel
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductListModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductVariantModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenIconModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTextDisplay
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeListModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListDelete
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListRequest
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListUpdate
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcard
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardProductRestriction
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardStatus
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardType
import co.zenbevo.android.lib.travel_tokens.model.smartcard.itso.TravelTokenSmartcardItso
import co.zenbevo.android.lib.travel_tokens.model.smartcard.itso.TravelTokenSmartcardProductRestrictionItso

import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.formats.PublisherAdViewOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.location.zzl
import com.google.firebase.dynamiclinks.internal.DynamicLinkData

import util.HashUtils

import java.math.BigDecimal
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.ArrayList
import java.util.LinkedHashMap

import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Stop

/**
 * The index fixes both which type createFromParcel builds and which array type newArray returns,
 * so the two when blocks must keep the same numbering. Values 0 to 28 each pick one type, and
 * every other value, including negatives, falls through to TravelTokenSmartcardProductRestriction.
 */
class ModelParcelCreator(val index: Int) : Parcelable.Creator<Any> {
    /**
     * Kotlin evaluates constructor arguments left to right, so in every positional branch the
     * order of the reads is the wire order. Swapping two arguments of the same type would silently
     * mix up their values, and swapping different types would misread the rest of the parcel. A
     * readInt followed by if (it == 0) null is a presence flag: 0 means absent and nothing more is
     * read.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when(index) {
        0 -> {
            // The returned end position bounds this object's data, and the loop runs until the
            // parcel position reaches it rather than counting fields.
            val end = ParcelReader.readObjectHeader(parcel)
            var status: Status? = null
            while (parcel.dataPosition() < end) {
                // toChar keeps only the low 16 bits of the header, which select the field, while
                // the whole header is passed to the ParcelReader call for that field.
                val header = parcel.readInt()
                // Ids not listed are skipped instead of failing, so extra fields do not stop
                // parsing. If an id appears twice, the later value wins.
                when (header.toChar()) {
                    '\u0001' -> status = ParcelReader.readParcelable(parcel, header, Status.CREATOR) as Status?
                    else -> ParcelReader.skipField(parcel, header)
                }
            }
            // Checked against the same end the loop used, once every field up to it has been
            // handled.
            ParcelReader.assertFullyRead(parcel, end)
            // Built whether or not field 1 was present, so status may still be null here.
            zzl(status)
        }
        // Five strings come first, then the StopDensity name. valueOf throws if that name is null
        // or is not a constant of the enum.
        1 -> IconModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), StopDensity.valueOf(parcel.readString()!!))
        2 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var binder: IBinder? = null
            var flag = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> flag = ParcelReader.readBoolean(parcel, header)
                    '\u0002' -> binder = ParcelReader.readBinder(parcel, header)
                    else -> ParcelReader.skipField(parcel, header)
                }
            }
            ParcelReader.assertFullyRead(parcel, end)
            // The constructor takes the flag first even if id 2 comes before id 1 on the wire,
            // because tagged fields are matched by id, not by position. An absent flag stays false
            // and an absent binder stays null.
            AdManagerAdViewOptions(flag, binder)
        }
        3 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var binder: IBinder? = null
            var flag = false
            // Id 3 is read the same way as id 2 but kept separate, and the two binders are passed
            // in id order.
            var otherBinder: IBinder? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> flag = ParcelReader.readBoolean(parcel, header)
                    '\u0002' -> binder = ParcelReader.readBinder(parcel, header)
                    '\u0003' -> otherBinder = ParcelReader.readBinder(parcel, header)
                    else -> ParcelReader.skipField(parcel, header)
                }
            }
            ParcelReader.assertFullyRead(parcel, end)
            PublisherAdViewOptions(flag, binder, otherBinder)
        }
        // Neither string has a presence flag, so a null string written here comes back as null
        // straight from readString.
        4 -> CurrencyModel(parcel.readString(), parcel.readString())
        // The BigDecimal arrives through Java serialization, and the non-null cast fails if it was
        // written as null. The CurrencyModel follows inline with no flag, so it is always read.
        5 -> MoneyModel(parcel.readSerializable() as BigDecimal, parcel.readInt(), parcel.readString(), parcelableCreator<CurrencyModel>().createFromParcel(parcel))
        6 -> TravelTokenIconModel(parcel.readString(), parcel.readString(), parcel.readString())
        // Two counted lists come back to back. For each, the count is read, the list is sized to
        // it, and the helper's returned index is looped on until it equals count, so a count of 0
        // gives an empty list, not null. Tokens use a typed creator, while links go through
        // readWithClassLoader with the owning model's class.
        7 -> TravelTokenListModel(parcel.readInt().let { count -> ArrayList<TravelTokenModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(parcelableCreator<TravelTokenModel>(), parcel, this, i, 1) } }, parcel.readInt().let { count -> ArrayList<LinkModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(TravelTokenListModel::class.java, parcel, this, i, 1) } })
        // Fifteen arguments in wire order. The type and the icon are inline with no flag, while
        // the text display, the int and the smartcard each sit behind a presence flag.
        8 -> TravelTokenModel(parcel.readString(), TravelTokenType.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(), parcelableCreator<TravelTokenIconModel>().createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt().let { if(it == 0) null else parcelableCreator<TravelTokenTextDisplay>().createFromParcel(parcel) }, parcel.readInt().let { if(it == 0) null else parcel.readInt() }, parcel.readInt().let { if(it == 0) null else parcelableCreator<TravelTokenSmartcard>().createFromParcel(parcel) })
        // Each float has its own flag. For example, the ints 0 and 1 followed by the float 2.5
        // give TravelTokenTextDisplay(null, 2.5f).
        9 -> TravelTokenTextDisplay(parcel.readInt().let { if(it == 0) null else parcel.readFloat() }, parcel.readInt().let { if(it == 0) null else parcel.readFloat() })
        // The enum is stored by name, and an unknown or null name throws rather than yielding a
        // default.
        10 -> TravelTokenType.valueOf(parcel.readString()!!)
        11 -> TravelTokenTypeListModel(parcel.readInt().let { count -> ArrayList<TravelTokenTypeModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(parcelableCreator<TravelTokenTypeModel>(), parcel, this, i, 1) } })
        // The icon has no flag, so it must always be present between the second and third strings.
        // The links come last as a counted list.
        12 -> TravelTokenTypeModel(parcel.readString(), parcel.readString(), parcelableCreator<TravelTokenIconModel>().createFromParcel(parcel), parcel.readString(), parcel.readInt().let { count -> ArrayList<LinkModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(TravelTokenTypeModel::class.java, parcel, this, i, 1) } })
        13 -> PriceBreakdownDiscountModel(parcel.readString())
        14 -> {
            // One creator is fetched and reused for the required amount and for the optional one
            // that follows.
            val creator = parcelableCreator<MoneyModel>()
            // Reads the type name, the required money and the BigDecimal, then a flagged money and
            // a flagged discount. With both flags 0, the item ends right after the BigDecimal.
            PriceBreakdownItemModel(PriceBreakdownItemType.valueOf(parcel.readString()!!), creator.createFromParcel(parcel), parcel.readSerializable() as BigDecimal, parcel.readInt().let { if(it == 0) null else creator.createFromParcel(parcel) }, parcel.readInt().let { if(it == 0) null else parcelableCreator<PriceBreakdownDiscountModel>().createFromParcel(parcel) })
        }
        15 -> {
            val creator = parcelableCreator<MoneyModel>()
            // The item list is doubly guarded: a presence int comes first, and a count is read
            // only if it is non-zero. For example, the ints 1 and 2 give a two-item list, while a
            // single 0 gives null and no count is read.
            PriceBreakdownModel(creator.createFromParcel(parcel), parcel.readSerializable() as BigDecimal, parcel.readInt().let { if(it == 0) null else creator.createFromParcel(parcel) }, parcel.readInt().let { if(it == 0) null else parcel.readInt().let { count -> ArrayList<PriceBreakdownItemModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(parcelableCreator<PriceBreakdownItemModel>(), parcel, this, i, 1) } } })
        }
        16 -> ModifyTravelTokenListDelete(parcel.readString(), TravelTokenType.CREATOR.createFromParcel(parcel))
        // Updates and deletes are separate optional lists, so either can be null on its own. For
        // example, the ints 0, 1, 0 decode to null updates and an empty delete list.
        17 -> ModifyTravelTokenListRequest(parcel.readInt().let { if(it == 0) null else parcel.readInt().let { count -> ArrayList<ModifyTravelTokenListUpdate>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(parcelableCreator<ModifyTravelTokenListUpdate>(), parcel, this, i, 1) } } }, parcel.readInt().let { if(it == 0) null else parcel.readInt().let { count -> ArrayList<ModifyTravelTokenListDelete>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(parcelableCreator<ModifyTravelTokenListDelete>(), parcel, this, i, 1) } } })
        // The trailing int is flagged, so null and 0 are told apart: a single 0 means null, while
        // 1 followed by 0 means the value 0.
        18 -> ModifyTravelTokenListUpdate(parcel.readString(), TravelTokenType.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readInt().let { if(it == 0) null else parcel.readInt() })
        19 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var firstString: String? = null
            // The numbers default to 0 when their ids are absent, so a missing field and a written
            // 0 decode the same way.
            var intValue = 0
            var longValue = 0L
            var secondString: String? = null
            var bundle: Bundle? = null
            var uri: Uri? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> firstString = ParcelReader.readString(parcel, header)
                    '\u0002' -> secondString = ParcelReader.readString(parcel, header)
                    '\u0003' -> intValue = ParcelReader.readInt(parcel, header)
                    '\u0004' -> longValue = ParcelReader.readLong(parcel, header)
                    '\u0005' -> bundle = ParcelReader.readBundle(parcel, header)
                    '\u0006' -> uri = ParcelReader.readParcelable(parcel, header, Uri.CREATOR) as Uri?
                    else -> ParcelReader.skipField(parcel, header)
                }
            }
            ParcelReader.assertFullyRead(parcel, end)
            // The arguments follow ids 1 to 6 in order. The Bundle and the Uri stay null when
            // their fields are absent.
            DynamicLinkData(firstString, secondString, intValue, longValue, bundle, uri)
        }
        20 -> {
            // Stops are read through the helper with Route's class, and the string list comes from
            // createStringArrayList. The last int is flagged, so its absence gives null.
            Route(parcel.readInt().let { count -> ArrayList<Stop>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(Route::class.java, parcel, this, i, 1) } }, parcel.readString(), parcel.createStringArrayList(), parcel.readInt().let { if(it == 0) null else parcel.readInt() })
        }
        21 -> {
            // Products and links are both plain counted lists. The ZonedDateTime comes last
            // through serialization, and the cast fails if it was written as null.
            ProductListModel(parcel.readString(), parcel.readInt().let { count -> ArrayList<ProductModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(ProductModel.CREATOR, parcel, this, i, 1) } }, parcel.readInt().let { count -> ArrayList<LinkModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(ProductListModel::class.java, parcel, this, i, 1) } }, parcel.readSerializable() as ZonedDateTime)
        }
        22 -> {
            // Tags are optional (a flag, then a count), while variants and links are always
            // present as counts. An absent tag list and an empty one are therefore distinct in the
            // stream.
            ProductModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), ValidationType.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt().let { if(it == 0) null else parcel.readInt().let { count -> ArrayList<ProductTagModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(ProductTagModel.CREATOR, parcel, this, i, 1) } } }, parcel.readInt().let { count -> ArrayList<ProductVariantModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(ProductVariantModel.CREATOR, parcel, this, i, 1) } }, parcel.readInt().let { count -> ArrayList<LinkModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(ProductModel::class.java, parcel, this, i, 1) } })
        }
        23 -> ProductTagModel(parcel.readString())
        24 -> {
            // The longest positional layout. Restrictions and links both go through
            // readWithClassLoader with this model's class, the duration is flagged, and the ZoneId
            // arrives serialized. The map is a count followed by key and value strings in turn.
            // Insertion order is kept and a repeated key keeps its later value, so 3 pairs with
            // one duplicate key give a map of size 2.
            ProductVariantModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcelableCreator<MoneyModel>().createFromParcel(parcel), parcel.readString(), parcel.readInt().let { if(it == 0) null else parcelableCreator<DurationModel>().createFromParcel(parcel) }, parcel.readSerializable() as ZoneId, parcel.readInt().let { count -> ArrayList<RestrictionModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(ProductVariantModel::class.java, parcel, this, i, 1) } }, parcel.readString(), ActivationType.valueOf(parcel.readString()!!), parcel.readInt().let { count -> ArrayList<CapabilityModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(CapabilityModel.CREATOR, parcel, this, i, 1) } }, parcel.readInt().let { count -> LinkedHashMap<String?, String?>(count).apply { repeat(count) { put(parcel.readString(), parcel.readString()) } } as Map<String, String> }, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt().let { count -> ArrayList<LinkModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(ProductVariantModel::class.java, parcel, this, i, 1) } })
        }
        25 -> {
            SmartcardProductListModel(parcel.readInt().let { count -> ArrayList<SmartcardProductModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(parcelableCreator<SmartcardProductModel>(), parcel, this, i, 1) } }, parcel.readInt().let { count -> ArrayList<LinkModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(SmartcardProductListModel::class.java, parcel, this, i, 1) } })
        }
        26 -> {
            // Same shape as ProductModel but with seven leading strings and no validation type.
            // Tags stay optional, while variants and links are plain counts.
            SmartcardProductModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt().let { if(it == 0) null else parcel.readInt().let { count -> ArrayList<ProductTagModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(ProductTagModel.CREATOR, parcel, this, i, 1) } } }, parcel.readInt().let { count -> ArrayList<SmartcardProductVariantModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(parcelableCreator<SmartcardProductVariantModel>(), parcel, this, i, 1) } }, parcel.readInt().let { count -> ArrayList<LinkModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(SmartcardProductModel::class.java, parcel, this, i, 1) } })
        }
        27 -> {
            // The money is inline with no flag. Capabilities and links are counted lists read
            // through different helpers.
            SmartcardProductVariantModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcelableCreator<MoneyModel>().createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt().let { count -> ArrayList<CapabilityModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(CapabilityModel.CREATOR, parcel, this, i, 1) } }, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt().let { count -> ArrayList<LinkModel>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithClassLoader(SmartcardProductVariantModel::class.java, parcel, this, i, 1) } })
        }
        28 -> {
            // The smartcard type is an inline parcelable, the status an enum name and the date a
            // serialized ZonedDateTime. The ITSO detail is flagged, and the restriction list needs
            // a flag and then a count.
            TravelTokenSmartcard(parcel.readString(), parcel.readString(), parcelableCreator<TravelTokenSmartcardType>().createFromParcel(parcel), parcel.readString(), TravelTokenSmartcardStatus.valueOf(parcel.readString()!!), parcel.readSerializable() as ZonedDateTime, parcel.readInt().let { if(it == 0) null else parcelableCreator<TravelTokenSmartcardItso>().createFromParcel(parcel) }, parcel.readInt().let { if(it == 0) null else parcel.readInt().let { count -> ArrayList<TravelTokenSmartcardProductRestriction>(count).apply { var i = 0; while (i != count) i = HashUtils.readWithCreator(parcelableCreator<TravelTokenSmartcardProductRestriction>(), parcel, this, i, 1) } } })
        }
        else -> TravelTokenSmartcardProductRestriction(parcel.readString(), parcel.readInt().let { if(it == 0) null else parcelableCreator<TravelTokenSmartcardProductRestrictionItso>().createFromParcel(parcel) })
    }

    // Each branch builds a typed array; the JVM accepts it as an Object[].
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when(index) {
        // A size of 0 or more gives an array of nulls of the listed type, while a negative size
        // throws NegativeArraySizeException.
        0 -> arrayOfNulls<zzl>(size)
        1 -> arrayOfNulls<IconModel>(size)
        2 -> arrayOfNulls<AdManagerAdViewOptions>(size)
        3 -> arrayOfNulls<PublisherAdViewOptions>(size)
        4 -> arrayOfNulls<CurrencyModel>(size)
        5 -> arrayOfNulls<MoneyModel>(size)
        6 -> arrayOfNulls<TravelTokenIconModel>(size)
        7 -> arrayOfNulls<TravelTokenListModel>(size)
        8 -> arrayOfNulls<TravelTokenModel>(size)
        9 -> arrayOfNulls<TravelTokenTextDisplay>(size)
        10 -> arrayOfNulls<TravelTokenType>(size)
        11 -> arrayOfNulls<TravelTokenTypeListModel>(size)
        12 -> arrayOfNulls<TravelTokenTypeModel>(size)
        13 -> arrayOfNulls<PriceBreakdownDiscountModel>(size)
        14 -> arrayOfNulls<PriceBreakdownItemModel>(size)
        15 -> arrayOfNulls<PriceBreakdownModel>(size)
        16 -> arrayOfNulls<ModifyTravelTokenListDelete>(size)
        17 -> arrayOfNulls<ModifyTravelTokenListRequest>(size)
        18 -> arrayOfNulls<ModifyTravelTokenListUpdate>(size)
        19 -> arrayOfNulls<DynamicLinkData>(size)
        20 -> arrayOfNulls<Route>(size)
        21 -> arrayOfNulls<ProductListModel>(size)
        22 -> arrayOfNulls<ProductModel>(size)
        23 -> arrayOfNulls<ProductTagModel>(size)
        24 -> arrayOfNulls<ProductVariantModel>(size)
        25 -> arrayOfNulls<SmartcardProductListModel>(size)
        26 -> arrayOfNulls<SmartcardProductModel>(size)
        27 -> arrayOfNulls<SmartcardProductVariantModel>(size)
        // Any index outside 0 to 28 takes the else array, matching the fallback type in
        // createFromParcel.
        28 -> arrayOfNulls<TravelTokenSmartcard>(size)
        else -> arrayOfNulls<TravelTokenSmartcardProductRestriction>(size)
    } as Array<Any?>
}
