package co.zenbevo.android.lib.models_common.restrictions

/** Kind of a ticket restriction; each has its own detail model in [RestrictionModel]. */
enum class RestrictionType {
    Zone,
    CustomerType,
    Journey,
    Expiration,
    Validity,
    Unknown,
}
