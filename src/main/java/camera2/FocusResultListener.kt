package camera2

/**
 * Waits on [control]'s capture results for the focus started with session update
 * [sessionUpdateId]; [autoCancel] says whether AF is in continuous mode.
 */
class FocusResultListener(
    @JvmField val control: FocusMeteringControl,
    @JvmField val autoCancel: Boolean,
    @JvmField val sessionUpdateId: Long,
)
