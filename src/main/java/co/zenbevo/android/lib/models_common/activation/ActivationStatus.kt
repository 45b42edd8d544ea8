package co.zenbevo.android.lib.models_common.activation

/** Activation state of a ticket; Unknown for any value the app does not know. */
enum class ActivationStatus {
    Unactivated,
    Activated,
    Cancelled,
    Unknown,
}
