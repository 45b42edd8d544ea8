package app.reserve2

/**
 * The type ReserveActivity's scope also binds its [ReserveRepository] under (MultiLambda case 23).
 */
interface ReserveDataScope
