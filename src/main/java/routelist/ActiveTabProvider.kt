package routelist

/** A page host that tells its pages whether its tab is the active one. */
interface ActiveTabProvider {
    val isTabActive: Boolean
}
