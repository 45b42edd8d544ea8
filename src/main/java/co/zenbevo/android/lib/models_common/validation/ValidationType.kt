package co.zenbevo.android.lib.models_common.validation

import kotlinx.serialization.Serializable

/** How a ticket is validated; the names are the server's and the remote config's. */
@Serializable
enum class ValidationType {
    BarcodeImage,
    AgencyVisualValidation,
    HexTagVisualValidation,
    AlsalinBarcode,
    UTBarcode,
    Smartcard,
    LothianVisualValidation,
    Unknown,
    /** The quantity validation kinds whose messages app.util2.getValidationMessage gives. */
    FULL,
    LIMITED,
    CUSTOM_STRATEGY,
    CAPACITY;

    companion object {
        /** Every type the app can validate, i.e. all but [Unknown]. */
        val knownTypes: Set<ValidationType>
            get() = entries.filterTo(LinkedHashSet()) { it != Unknown }
    }
}
