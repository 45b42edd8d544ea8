package video

/** An input-buffer acquisition of [encoder]. */
class BufferAcquisition(val encoder: Encoder) {
    /** The encoder side: its pending buffer requests and its error report. */
    interface Encoder {
        val n: MutableCollection<BufferRequest>
        fun a(code: Int, message: String?, throwable: Throwable)
    }
}
