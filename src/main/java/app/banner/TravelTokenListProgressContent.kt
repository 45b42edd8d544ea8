package app.banner

/**
 * Content a [content.ContentVisitor] visits ([DispatchFunction] case 0).
 */
interface TravelTokenListProgressContent
