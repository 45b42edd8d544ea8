package co.zenbevo.android.lib.barcode_generator

/** A barcode could not be drawn; [cause] says why. */
class BarcodeGeneratorException(cause: Throwable) : Exception(cause)
