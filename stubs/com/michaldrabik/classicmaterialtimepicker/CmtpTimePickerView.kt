// A stand-in for com.github.michaldrabik:classicmaterialtimepicker's CmtpTimePickerView (the library is not served).
// Only what the app's code uses: the view itself, inflated from the journey time picker layout.
package com.michaldrabik.classicmaterialtimepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The wheel time picker's view. */
open class CmtpTimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
