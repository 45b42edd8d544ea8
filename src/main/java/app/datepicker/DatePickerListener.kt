package app.datepicker

/** A host of the date picker (its parent fragment or activity) told when a complete selection was published. */
interface DatePickerListener {
    fun onPickerResult()
}
