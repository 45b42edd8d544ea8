package ticketing

/**
 * The listener role co.zenbevo.android.lib.alsalin.impl.AlsalinManager is built with; nothing
 * calls a member through it.
 */
interface TokenRemovalHandler
