package app.media

/**
 * What a camera control adds to the capture session it is attached to.
 */
interface SessionAttachment
