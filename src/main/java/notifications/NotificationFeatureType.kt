package notifications

/** The tamper/clock-drift feature (ZenbeVoTamperManager) as the app's screens and workers ask for it. */
interface NotificationFeatureType
