package errors

/** What builds the errors of a failed network call (co.zenbevo.android.lib.networking.error.NetworkErrorFactory). */
interface ErrorFactory
