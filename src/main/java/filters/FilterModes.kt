package filters

import app.filter.ModeFilterBase

/** The journey mode filter actions, as the filter dialog's callbacks name them. */
typealias FilterMode = ModeFilterBase

/** The filter action of index 0. */
object FirstFilterMode : ModeFilterBase()

/** The filter action of index 1. */
object SecondFilterMode : ModeFilterBase()
