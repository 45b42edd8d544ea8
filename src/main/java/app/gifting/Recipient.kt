/*
 * Pairs an email address with a nullable lookup result; null is what RecipientErrorMapper records
 * after a failed lookup.
 */
package app.gifting

data class Recipient(val emailAddress: String, val valid: Boolean?)
