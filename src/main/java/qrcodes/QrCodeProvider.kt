package qrcodes

/**
 * The QR code provider, as app.di.definitions.ModuleLambda binds it: the QR module's session repository (UtQrSessionRepository) is also registered under this
 * type, so a lookup of QrCodeProvider gets that singleton.
 */
interface QrCodeProvider
