package snapshots

/** A value as it stood when the snapshot was taken. */
class ValueSnapshot(val value: Any)
