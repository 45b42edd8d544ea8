package selection

/** A selection's entries; SwitchDelegate's selection constructor keeps a copy of them. */
interface SelectionModel {
    val entries: Collection<Any?>
}
