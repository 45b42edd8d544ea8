package app.reserve2

/**
 * The type ReserveActivity's scope also binds its [ReserveSessionHolder] under (MultiLambda case 22).
 */
interface ReserveSessionScope
