package util

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies all of [input] into [output] and returns the number of bytes copied; neither stream is
 * closed here.
 */
fun copyStream(input: InputStream, output: OutputStream): Long = input.copyTo(output)
