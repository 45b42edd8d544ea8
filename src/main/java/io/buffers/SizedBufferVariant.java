/*
 * Same layout as SizedBuffer: a flagged key with a byte array and a size.
 */
package io.buffers;

import security.keys.FlaggedKey;

public final class SizedBufferVariant extends FlaggedKey {
	public byte[] bytes;
	public int size;

	public SizedBufferVariant(boolean flag) {
	   super(flag);
	}
}
