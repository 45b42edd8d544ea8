package ticketing

/**
 * The ticketing role co.zenbevo.android.lib.alsalin.impl.AlsalinManager fills; nothing calls a
 * member through it.
 */
interface Ticketer
