package app.util2

/** The static view helpers (ViewUtils3) under the name the product list's handler uses. */
typealias ViewUtils = ViewUtils3
