package androidx.room.rxjava3

/* Stand-in for Room's RxJava 3 EmptyResultSetException (room-rxjava3 is not served): a query that had to return a row returned none. */
class EmptyResultSetException(message: String) : RuntimeException(message)
