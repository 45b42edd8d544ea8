package wallet

/** A screen that hosts the wallet's ticket lists (the wallet fragment or the main activity). */
interface WalletHost
