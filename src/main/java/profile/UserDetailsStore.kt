package profile

import app.userdetails.LoadedState

/** State of one user details screen, kept for as long as its Koin scope lives. */
class UserDetailsStore : LoadedState
