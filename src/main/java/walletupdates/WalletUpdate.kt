package walletupdates

import app.result.BasketResult

/** A change of the wallet: the state of its [tickets] (app.banner.DispatchFunction case 21). */
class WalletUpdate(val tickets: BasketResult<*>)
