package ticketlist

/**
 * The screen hosting the wallet's ticket lists (the wallet fragment, or the main activity).
 */
typealias WalletHost = wallet.WalletHost
