package app.util2

/**
 * A field property of the wallet schemas, under the class it describes: the field's [tag].
 */
open class ViewModelFactory(val tag: Int)
