package profile

/** State of one user details screen, kept for as long as its Koin scope lives. */
class UserDetailsStore
