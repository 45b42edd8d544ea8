package app.tickets

/** A session API of one type; results for several types come keyed by it. */
interface AlsalinSessionApi {
    fun getType(): Any
}
