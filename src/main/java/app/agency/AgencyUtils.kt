// Koin's module indexing (indexPrimaryType) is internal API that the registrations here call
@file:OptIn(KoinInternalApi::class)

package app.agency

import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.AlertsViewModelFactory
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.IObjectWrapper.Stub
import app.util2.ViewModelFactory
import android.util.Log
import com.tickaroo.tikxml.XmlReader
import java.util.Collections
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.pqc.jcajce.provider.dilithium.DilithiumKeyFactorySpi
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.recyclerview.widget.RecyclerViewAccess
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

abstract class AgencyUtils {
    companion object {
        @JvmStatic
        fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> {
            // Copies the argument before wrapping it, so later changes to map do not show through,
            // and any write to the result throws UnsupportedOperationException.
            return Collections.unmodifiableMap(HashMap(map))
        }

        @JvmStatic
        fun addDefinition(definition: BeanDefinition<*>, builder: Module) {
            // Registers a new FactoryInstanceFactory under the definition's primary type, as
            // createFactoryInstance does, but returns nothing.
            builder.indexPrimaryType(FactoryInstanceFactory(definition))
        }

        @JvmStatic
        fun currentStackTrace(message: String): Array<StackTraceElement> {
            val stackTrace = Thread.currentThread().stackTrace
            // Throws NullPointerException with message in its text if the array is null.
            Intrinsics.checkNotNullExpressionValue(stackTrace, message)
            return stackTrace
        }

        @JvmStatic
        fun scaleOffset(numerator: Int, scale: Int, denominator: Int, base: Int): Int {
            // Int arithmetic from left to right: the product comes first and may wrap, division
            // truncates toward zero, then base is added. For example 7, 3, 2, 1 gives 21 / 2 = 10,
            // plus 1 = 11. A zero denominator throws ArithmeticException.
            return numerator * scale / denominator + base
        }

        @JvmStatic
        fun mapRange(value: Float, min: Float, invRange: Float, outMin: Float): Float {
            // invRange is a multiplier, not a span: mapRange(5f, 0f, 0.1f, 10f) gives 5 * 0.1 + 10
            // = 10.5.
            return (value - min) * invRange + outMin
        }

        @JvmStatic
        fun computeTagSize(tagWire: Int, payloadSize: Int, lengthDelimSize: Int, base: Int): Int {
            // Adds the varint byte length of tagWire to the other sizes. Tag 10 takes 1 byte, so
            // with payload 5, length size 1 and base 0 the result is 7; 300 takes 2 bytes and any
            // negative value takes 5.
            return CodedOutputStream.computeUInt32SizeNoTag(tagWire) + payloadSize + lengthDelimSize + base
        }

        @JvmStatic
        fun createParser(source: String): ASN1ObjectIdentifier {
            // The constructor rejects a string that is not a valid dotted OID with
            // IllegalArgumentException; intern() returns one shared instance for equal
            // identifiers.
            return ASN1ObjectIdentifier(source).intern()
        }

        @JvmStatic
        fun readBinderInterface(parcel: Parcel): IObjectWrapper? {
            val binder = parcel.readStrongBinder()
            val result = Stub.asInterface(binder)
            // The parcel is recycled after the binder is read, so the caller must not use it
            // again; a null binder gives a null result.
            parcel.recycle()
            return result
        }

        @JvmStatic
        fun newFactory(map: HashMap<*, *>, viewModelClass: Int): ViewModelFactory {
            Collections.unmodifiableMap(HashMap(map))
            return ViewModelFactory(viewModelClass)
        }

        @JvmStatic
        fun newMapFactory(viewModels: HashMap<*, *>, viewModelClass: Int): AlertsViewModelFactory {
            Collections.unmodifiableMap(HashMap(viewModels))
            return AlertsViewModelFactory(viewModelClass)
        }

        @JvmStatic
        fun inflateView(parent: ViewGroup, layoutRes: Int, container: ViewGroup?, attachToRoot: Boolean, tag: String): View {
            // With attachToRoot true and a non-null container, LayoutInflater returns container
            // itself rather than the inflated layout root.
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, container, attachToRoot)
            Intrinsics.checkNotNullExpressionValue(view, tag)
            return view
        }

        @JvmStatic
        fun getBundleValue(bundle: Bundle?, key0: String, key1: String?, key2: String, resolvedKey: String?): Any? {
            Intrinsics.checkNotNullParameter(bundle, key0)
            Intrinsics.checkNotNullParameter(key1, key2)
            // bundle and key1 must be non-null or the check throws, naming key0 or key2. key1 is
            // only checked; the lookup uses resolvedKey and returns null when that key is absent.
            return bundle!!.get(resolvedKey)
        }

        @JvmStatic
        fun appendLong(value: Long, resultSoFar: String): String {
            // For example, appendLong(42, "id=") returns "id=42".
            val builder = StringBuilder(resultSoFar)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun concatFragment(fragment: Fragment?, prefix: String, suffix: String?): String{
            // A null fragment or suffix is appended as the text null; a fragment goes in through
            // its toString.
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun appendViewTag(view: RecyclerView, stringBuilder: StringBuilder): String {
            // Writes into the caller's builder and returns all of its content, not only the
            // appended label.
            stringBuilder.append(RecyclerViewAccess.exceptionLabel(view))
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendXmlPath(reader: XmlReader, stringBuilder: StringBuilder, suffix: String?): String {
            stringBuilder.append(reader.path)
            stringBuilder.append(suffix)
            return stringBuilder.toString()
        }

        @JvmStatic
        fun formatError(errorMessage: String, cause: Throwable?): String {
            // The cause goes in through Throwable.toString, right after errorMessage with no
            // separator; a null cause appends null.
            return StringBuilder(errorMessage).append(cause).toString()
        }

        @JvmStatic
        fun buildStringBuilder(value: Int, prefix: String, suffix: String?): StringBuilder {
            // Returns the builder rather than a String so callers can keep appending.
            val builder = StringBuilder(prefix)
            builder.append(value)
            builder.append(suffix)
            return builder
        }

        @JvmStatic
        fun singleEntryMap(key: Class<*>?, value: ViewModelFactory?): HashMap<Class<*>?, ViewModelFactory?> {
            val result = HashMap<Class<*>?, ViewModelFactory?>()
            // HashMap accepts a null key and a null value, so a null class still makes one entry.
            result[key] = value
            return result
        }

        @JvmStatic
        fun singleClassMap(key: Class<*>?, value: AlertsViewModelFactory?): HashMap<Class<*>?, AlertsViewModelFactory?> {
            val result = HashMap<Class<*>?, AlertsViewModelFactory?>()
            result[key] = value
            return result
        }

        @JvmStatic
        fun getKClass(scope: Scope?, other: String, params: ParametersHolder?, key: String, primaryType: Class<*>): KClass<*> {
            Intrinsics.checkNotNullParameter(scope, other)
            Intrinsics.checkNotNullParameter(params, key)
            // scope and params must be non-null or the check throws, naming other or key; only
            // primaryType decides the KClass.
            return Reflection.getOrCreateKotlinClass(primaryType)
        }

        @JvmStatic
        fun createFactory(definition: BeanDefinition<*>, builder: Module): ScopedInstanceFactory<*> {
            // Koin keeps one instance per scope; the factory is indexed under the definition's
            // primary type before it is returned.
            val factory = ScopedInstanceFactory(definition)
            builder.indexPrimaryType(factory)
            return factory
        }

        @JvmStatic
        fun createSingleFactory(keyDef: BeanDefinition<*>, builder: Module): SingleInstanceFactory<*> {
            // Koin keeps a single instance of this definition for the whole container.
            val factory = SingleInstanceFactory(keyDef)
            builder.indexPrimaryType(factory)
            return factory
        }

        @JvmStatic
        fun createFactoryInstance(definition: BeanDefinition<*>, builder: Module): FactoryInstanceFactory<*> {
            // Koin builds a new instance on every request.
            val factory = FactoryInstanceFactory(definition)
            builder.indexPrimaryType(factory)
            return factory
        }

        @JvmStatic
        fun logMessage(value: Int, prefix: String, suffix: String?) {
            // suffix is the log tag and prefix plus value is the message: (3, "retry ", "Net")
            // logs retry 3 at warn level under tag Net.
            Log.w(suffix, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun putIntPair(key1Value: Int, extras: HashMap<String?, Int>, key1: String?, key2Value: Int, key2: String?) {
            extras[key1] = key1Value
            // If key1 equals key2, including both null, the second put overwrites the first and
            // only key2Value remains.
            extras[key2] = key2Value
        }

        /**
         * Each call builds a fresh BouncyCastleProvider and adds the converter, keyed by parser,
         * to that instance.
         */
        @JvmStatic
        fun registerProvider(parser: ASN1ObjectIdentifier?) {
            // The provider's key-info converter for this OID: BC's Dilithium key factory, the one the
            // program's own key factory (app.crypto.dilithium.DilithiumKeyFactory) stands for.
            BouncyCastleProvider().addKeyInfoConverter(parser, DilithiumKeyFactorySpi())
        }

        @JvmStatic
        fun writeIntPair(parcel: Parcel, bits: Int, value: Int?) {
            parcel.writeInt(bits)
            // Writes bits, then value, so a reader must read two ints in that order; a null value
            // throws after bits has already been written.
            parcel.writeInt(value!!)
        }

        @JvmStatic
        fun appendMixed(stringBuilder: StringBuilder, value: Int, suffix: String?, resultSoFar: Int, fileName: String?) {
            stringBuilder.append(value)
            stringBuilder.append(suffix)
            stringBuilder.append(resultSoFar)
            // The order is fixed: (12, ":", 3, "a.kt") appends 12:3a.kt, and null strings appear
            // as null.
            stringBuilder.append(fileName)
        }

        @JvmStatic
        fun appendStrings(stringBuilder: StringBuilder, lineQual: String?, stationName: String?, paramName: String?, suffix: String?) {
            stringBuilder.append(lineQual)
            stringBuilder.append(stationName)
            stringBuilder.append(paramName)
            // Appended in argument order with no separators; null parts appear as null.
            stringBuilder.append(suffix)
        }

        /** The href of the method's first "icon" link (rel in any case), or null without one. */
        @JvmStatic
        fun iconUrl(method: PaymentMethodModel): String? =
            method.links.firstOrNull { it.rel.lowercase() == "icon" }?.href

        /** Appends the parts to [sb] in order. */
        @JvmStatic
        fun appendAll(sb: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            sb.append(first).append(second).append(third).append(fourth)
        }
    }
}
