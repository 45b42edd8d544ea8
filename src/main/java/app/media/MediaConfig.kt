package app.media

/**
 * Extra options a camera control adds to its capture requests.
 */
interface MediaConfig
