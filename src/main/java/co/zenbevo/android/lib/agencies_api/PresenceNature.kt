package co.zenbevo.android.lib.agencies_api

/** What an agency contact is for; Unsupported for any other value. */
enum class PresenceNature {
    CustomerServices,
    GeneralEnquiries,
    Sales,
    FareEnquiries,
    TimetableEnquries,
    RouteEnquiries,
    LostProperty,
    Disruptions,
    Corporate,
    Unsupported,
}
