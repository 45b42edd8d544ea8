package selection

/** The wallet check's result when the wallet holds no ticket of the same kind. */
object NoTicketFound
