package co.zenbevo.android.lib.models_common.activation

/** How a ticket is activated: by the user (ManualActivation), or Unknown. */
enum class ActivationType {
    ManualActivation,
    Unknown,
}
