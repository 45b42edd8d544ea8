package validation

/** Validation content drawn as an image, such as a barcode or a QR code; its drawable is null until one was made. */
typealias ImageContent = app.tickets2.QrCode
