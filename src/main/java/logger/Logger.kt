package logger

/** The app's logger is [app.logging.Logger2]; some files name it logger.Logger. */
typealias Logger = app.logging.Logger2
