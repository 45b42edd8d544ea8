package co.zenbevo.android.lib.sessions_api

/**
 * The parsed sessions of one session type, as its source hands them out (AlsalinSessionListModel,
 * UtQrSessionListModel).
 */
interface Session
