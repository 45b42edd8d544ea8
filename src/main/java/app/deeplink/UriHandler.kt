package app.deeplink

/**
 * What handles the app's own deep links ([DeepLinkHandler]); the main screen hands it the links it
 * is opened with.
 */
interface UriHandler
