package app.features

/** The feature switches the home screen's view model is given: the app configuration's [features.FeatureConfig]. */
typealias FeatureManager = features.FeatureConfig
