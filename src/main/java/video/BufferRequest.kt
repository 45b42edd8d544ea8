package video

/** A pending request for an encoder input buffer. */
class BufferRequest(val id: Int)
