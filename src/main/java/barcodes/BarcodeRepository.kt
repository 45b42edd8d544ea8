package barcodes

import barcodegenerator.BarcodeGenerator

/**
 * Draws the barcodes of tickets and sessions through the barcode module's [generator]
 * (app.handlers.ActionHandler kind 9 turns each code into a drawable).
 */
class BarcodeRepository(val generator: BarcodeGenerator)
