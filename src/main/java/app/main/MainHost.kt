package app.main

/** The home screen as its navigator holds it (MainActivity). */
typealias MainHost = home.MainScreen
