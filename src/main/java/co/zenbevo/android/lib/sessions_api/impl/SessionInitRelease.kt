/*
 * Callback that releases the manager's initLock semaphore when invoked.
 */
package co.zenbevo.android.lib.sessions_api.impl

@Suppress("FunctionName")
internal class SessionInitRelease(val manager: ZenbeVoSessionsManager) : () -> Unit {
	override fun invoke() {
		manager.initLock.release()
	}
}
