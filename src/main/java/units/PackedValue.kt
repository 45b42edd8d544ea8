package units

/** A value packed into one Long, as handed to a padded box's content. */
class PackedValue(val packed: Long)
