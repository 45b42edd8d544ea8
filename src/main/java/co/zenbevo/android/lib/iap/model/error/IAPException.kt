package co.zenbevo.android.lib.iap.model.error

/** An in-app purchase failure; each purchase source tells its own apart by subtype. */
abstract class IAPException : Exception()
