package agencies

/** The operators tab's state kept in the main screen's scope: the search text and list position. */
class AgenciesState : AgencyOperatorsSource {
    override var searchTerms: String? = null

    override var scrollPosition: Int? = null
}
