package co.zenbevo.android.lib.auth_api

/** Thrown when an authorisation is asked for while a session already exists. */
class AlreadyAuthorisedException : Exception("Already authorised")
