package app.query

/**
 * A compiled query whose arguments are bound before it runs.
 */
interface QueryHandle
