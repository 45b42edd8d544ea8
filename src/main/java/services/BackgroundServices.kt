package services

/** The app's background work (sync, geofences, reminders), held by the home screen. */
interface BackgroundServices
