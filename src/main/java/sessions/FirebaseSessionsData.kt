package sessions

/**
 * Class to hold a Firebase Sessions data
 * @param sessionId The session id for the Firebase Sessions
 */
data class FirebaseSessionsData(
    val sessionId: String?
)
