package app.features

/** The feature switches the home screen's view model is given (resolved from Koin by this type). */
interface FeatureManager
