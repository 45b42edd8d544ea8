package streams

import okio.BufferedSource
import okio.Source

/** Reads ahead in [upstream] without consuming it. */
public class PeekInput(upstream: BufferedSource) : Source by upstream.peek()
