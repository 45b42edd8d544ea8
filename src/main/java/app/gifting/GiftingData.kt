/*
 * Holds the recipient address, if any, that the gifting screen starts with.
 */
package app.gifting

data class GiftingData(val recipient: String?)
