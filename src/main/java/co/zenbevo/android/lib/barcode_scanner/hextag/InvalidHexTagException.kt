package co.zenbevo.android.lib.barcode_scanner.hextag

/** A scanned code that is not a hex tag the validation accepts. */
class InvalidHexTagException(val code: String) : Exception("Invalid hex tag: $code")
