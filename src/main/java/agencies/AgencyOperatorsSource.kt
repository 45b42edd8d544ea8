package agencies

/** What the operators tab keeps across its views: the search text and the list position. */
interface AgencyOperatorsSource {
    /** The current search text; null when there is none (never empty). */
    var searchTerms: String?

    /** A list position to restore once, or null. */
    var scrollPosition: Int?
}
