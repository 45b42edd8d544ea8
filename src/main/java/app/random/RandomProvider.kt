package app.random

import java.util.Random
import locals.ThreadLocalValue

/**
 * [Random] whose source is looked up from [randomSource] on every access
 */
class RandomProvider : DelegatingRandom() {

    val randomSource = ThreadLocalValue(2)

    /** Returns the [Random] currently held by [randomSource] */
    override fun delegate(): Random {
        // Read on every call; the stored value must be a Random or the cast throws.
        return randomSource.get() as Random
    }

}
