package app.notifications

/**
 * The app's notifications manager (the library's ZenbeVoNotificationsManager): its channels, groups
 * and the notifications it shows.
 */
interface NotificationChannels
