package home

/** The home screen with the bottom navigation and its tabs (MainActivity). */
interface MainScreen
