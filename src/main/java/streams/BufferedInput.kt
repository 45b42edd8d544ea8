package streams

/** A buffered byte source (okio's BufferedSource). */
public typealias BufferedInput = okio.BufferedSource
