package app.userdetails

/**
 * The user details store (profile.UserDetailsStore) in the role the user details scope also binds
 * it under; nothing calls a member through this type.
 */
interface LoadedState
