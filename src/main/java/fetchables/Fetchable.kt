package fetchables

/** A data source the application asks to load once at start-up. */
interface Fetchable {
    fun fetch()
}
