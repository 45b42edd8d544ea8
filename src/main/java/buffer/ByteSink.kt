package buffer

/** Where bytes are written one at a time (app.alerts.ui.writeIntBigEndian writes an int's four bytes to it). */
interface ByteSink {
    fun writeByte(b: Byte)
}
