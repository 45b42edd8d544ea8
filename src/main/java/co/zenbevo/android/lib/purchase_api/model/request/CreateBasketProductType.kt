package co.zenbevo.android.lib.purchase_api.model.request

/** Kind of product put in a basket: a ticket or a smartcard product. */
enum class CreateBasketProductType {
    Ticket,
    Smartcard,
}
