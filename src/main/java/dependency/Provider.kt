package dependency

/** Provides an instance (javax.inject). */
typealias Provider = javax.inject.Provider<Any>
