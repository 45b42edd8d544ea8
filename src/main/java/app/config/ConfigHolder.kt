package app.config

/** The app's configuration as the notifications library is handed it (an [app.viewmodel2.AppConfig]). */
interface ConfigHolder
