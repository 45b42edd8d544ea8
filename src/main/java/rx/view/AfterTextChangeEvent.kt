package rx.view

import android.text.Editable
import android.widget.TextView

/** One afterTextChanged call of a text view: the view and its text after the change. */
data class AfterTextChangeEvent(val view: TextView, val editable: Editable?)
