package screens

/**
 * The app configuration as the tab lambdas take it: each NavigationItem's fragment lambda reads it
 * to pick the tab's fragment class.
 */
typealias ScreenProvider = app.viewmodel2.AppConfig
