package locks

/** A monitor that a class's instances synchronize on while they take ids; [id] names the lock. */
class IdLock(val id: Int)
