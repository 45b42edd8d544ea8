/*
 * Forwards each clock drift reading it is invoked with into the manager's subject.
 */
package co.zenbevo.android.lib.security.impl

import app.security2.ClockDriftReading

internal class ClockDriftManagerSubscriber(private val manager: SecurityManager) : (ClockDriftReading) -> Unit {
    override fun invoke(reading: ClockDriftReading) {
        manager.subject.onNext(reading)
    }
}
