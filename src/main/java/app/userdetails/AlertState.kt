package app.userdetails

/**
 * The user details view model (profile.UserDetailsViewModel) in the role the user details scope
 * also binds it under; nothing calls a member through this type.
 */
interface AlertState
