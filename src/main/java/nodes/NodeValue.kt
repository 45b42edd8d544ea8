package nodes

/** The value a layout node's holder keeps in snapshot state (app/support/DispatchHolder kind 16). */
interface NodeValue
