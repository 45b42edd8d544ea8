/*
 * Obtains Koin-built view models from a ViewModelStore and parses unsigned decimal strings.
 * createKoinViewModel wraps a Koin factory in a ViewModelProvider and requests the instance by a
 * resolved key, so repeated calls with the same key and store return the stored instance. The
 * parsers accept an optional leading plus sign. They return null on empty input, any other sign,
 * non-digits or overflow.
 */
package app.alerts.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

fun <T : ViewModel> createKoinViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String?,
    extras: CreationExtras,
    qualifier: Qualifier?,
    scope: Scope,
    parameters: ParametersDefinition?
): T {
    val javaClass = vmClass.java
    val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
    val vmProvider = ViewModelProvider(viewModelStore, factory, extras)
    val canonicalName = javaClass.canonicalName

    // Without an explicit key, a qualified view model is keyed by its qualifier and class name
    val resolvedKey = key ?: qualifier?.let { q ->
        "${q.value}${canonicalName?.let { "_$it" } ?: ""}"
    }

    val viewModel = if (resolvedKey != null) {
        vmProvider.get(resolvedKey, javaClass.kotlin)
    } else {
        // With neither a key nor a qualifier, the provider falls back to its default class-based
        // key.
        vmProvider.get(javaClass.kotlin)
    }

    return viewModel
}

fun <T : ViewModel> createUnqualifiedKoinViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    extras: CreationExtras,
    scope: Scope
): T = createKoinViewModel(vmClass, viewModelStore, null, extras, null, scope, null)

fun parseUIntOrNull(text: String): UInt? {
    require(10 in Character.MIN_RADIX..Character.MAX_RADIX) { "radix 10 was not in valid range" }
    val length = text.length
    if (length == 0) return null

    val start: Int
    val firstChar = text[0]
    // Characters below '0' include both signs, so "-5" and a lone "+" return null. Character.digit
    // also accepts non-ASCII Unicode digits.
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // Starts with a bound that is safe for any radix; the exact one for radix 10 is computed on demand
    var limitBeforeMul = 119304647u
    var result = 0u
    for (i in start until length) {
        val digit = Character.digit(text[i].code, 10)
        if (digit < 0) return null
        if (result > limitBeforeMul) {
            // Once the exact bound is in place, exceeding it means the multiplication by ten would
            // overflow.
            if (limitBeforeMul != 119304647u) return null
            limitBeforeMul = UInt.MAX_VALUE / 10u
            if (result > limitBeforeMul) return null
        }
        val beforeAdding = result * 10u
        result = beforeAdding + digit.toUInt()
        // Wraparound on the add is caught here: "4294967296" gives 4294967290 + 6, which wraps to
        // 0, and so returns null.
        if (result < beforeAdding) return null
    }
    return result
}

fun String.parseULongOrNull(): ULong? {
    require(10 in Character.MIN_RADIX..Character.MAX_RADIX) { "radix 10 was not in valid range" }
    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    val radix = 10uL
    // Starts with a bound that is safe for any radix; the exact one for radix 10 is computed on demand
    var limitBeforeMul = 512409557603043100uL
    var result = 0uL
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        if (result > limitBeforeMul) {
            // The ULong parser uses the same two-stage bound as parseUIntOrNull.
            if (limitBeforeMul != 512409557603043100uL) return null
            limitBeforeMul = ULong.MAX_VALUE / radix
            if (result > limitBeforeMul) return null
        }
        val beforeAdding = result * radix
        result = digit.toUInt().toULong() + beforeAdding
        // The add has wrapped past ULong.MAX_VALUE if the result comes out smaller than
        // beforeAdding.
        if (result < beforeAdding) return null
    }
    return result
}
