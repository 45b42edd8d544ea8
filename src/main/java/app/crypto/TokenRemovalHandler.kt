package app.crypto

/** Removes the stored push token of an account that is gone; the notifications manager holds it. */
interface TokenRemovalHandler
