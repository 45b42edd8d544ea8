package formatters

import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel

/**
 * A restriction as one part of a joined details value. Kind 2: a validity restriction's own text
 * (empty when it has none).
 */
class RestrictionFormatter(val kind: Int) : (RestrictionModel) -> CharSequence {
    override fun invoke(restriction: RestrictionModel): CharSequence = when (kind) {
        2 -> (restriction as RestrictionModel.Validity).detail.text.orEmpty()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
