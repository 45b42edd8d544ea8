package app.repository

/** The app's data repository as its configuration hands it to the libraries. */
interface AppRepository
