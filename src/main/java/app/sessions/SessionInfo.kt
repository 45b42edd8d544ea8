package app.sessions

/** The repeating metering session a camera may keep attached, known by its name. */
class SessionInfo(val name: String)
