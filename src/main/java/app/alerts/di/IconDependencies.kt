package app.alerts.di

/**
 * Starts and stops the background icon download the icon manager (app.icons.IconManager) asks for.
 */
interface IconDependencies {
    fun startWorker()

    fun stopWorker()
}
