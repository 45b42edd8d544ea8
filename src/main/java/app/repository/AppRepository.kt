package app.repository

/** The app's data repository as its configuration hands it to the libraries. */
interface AppRepository {
    /** The app context the messaging service builds its notification intents with. */
    val context: android.content.Context
}
