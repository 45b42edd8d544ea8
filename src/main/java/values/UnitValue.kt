package values

/** The value click and factory lambdas return when they have nothing to return. */
typealias UnitValue = Unit
