package app.delegate

/** One of the contents TypedDelegate's Set constructor (kind 0) builds its map from: it hands on its value. */
interface TravelTokenListProgressContent {
    val value: Any?
}
