package app.util2

/** Holds the key a mapper looks its value up by. */
interface Supplier2 {
    var key: String?
}
