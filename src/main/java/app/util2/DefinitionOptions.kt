package app.util2

/** The definition helpers (ApiCallbackHelpers) under the name the module bodies call them by. */
typealias DefinitionOptions = ApiCallbackHelpers
