package productlist.nav

/** The product list's loading state (NavEvent, which TaskDispatcher posts as the products load). */
typealias BillingResults = NavEvent
