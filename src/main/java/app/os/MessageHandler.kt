package app.os

/** The handler [app.disruptions.TaskRunner] kind 22 sends its message to. */
typealias MessageHandler = android.os.Handler
