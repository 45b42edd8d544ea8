package co.zenbevo.android.lib.agencies_api

/** How an agency can be reached. */
enum class PresenceKind {
    Telephone,
    Email,
    WebPage,
    SMS,
    Fax,
    Minicom,
    PostalAddress,
}
