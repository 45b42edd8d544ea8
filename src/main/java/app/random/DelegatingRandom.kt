package app.random

import java.util.Random

/** A [Random] that draws every value from the Random [delegate] returns at the time. */
abstract class DelegatingRandom : Random() {
    abstract fun delegate(): Random

    override fun next(bits: Int): Int = delegate().nextInt() ushr (32 - bits)

    override fun nextInt(): Int = delegate().nextInt()

    override fun nextInt(bound: Int): Int = delegate().nextInt(bound)

    override fun nextLong(): Long = delegate().nextLong()

    override fun nextBoolean(): Boolean = delegate().nextBoolean()

    override fun nextFloat(): Float = delegate().nextFloat()

    override fun nextDouble(): Double = delegate().nextDouble()

    override fun nextBytes(bytes: ByteArray) = delegate().nextBytes(bytes)
}
