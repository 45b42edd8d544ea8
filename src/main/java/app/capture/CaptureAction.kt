package app.capture

/**
 * A focus and metering request started through a camera control.
 */
interface CaptureAction
