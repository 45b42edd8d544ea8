package transitmarkers

/** A kind of transit marker: the background drawn behind its icon when it is selected. */
interface MarkerType {
    val selectedBackgroundRes: Int
}
