/*
 * Flagged key holding a byte array and a size, which start null and zero.
 */
package io.buffers;

import security.keys.FlaggedKey;

public final class SizedBuffer extends FlaggedKey {
	public byte[] bytes;
	public int size;

	public SizedBuffer(boolean flag) {
	   super(flag);
	}
}
