/*
 * Receives a new token model from a sign-in stream, logs it at debug level and pushes it into the
 * owner's state subject as a TokenState. Kind 0 logs "Authorize" and any other kind logs
 * "Authorize Federated"; the two branches differ only in that message.
 */
package app.auth

import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.logging.LogLevel

import app.logging.LogMessage
import app.logging.Logger2
import diagnostics.StackTraces

import io.reactivex.rxjava3.functions.Consumer

import java.util.Date

class TokenConsumer(val owner: AuthRepository, val kind: Int) : Consumer<Any> {
    @Throws(Throwable::class)
    override fun accept(t: Any) {
        val tokenModel = t as TokenModel
        if(kind==0) {
            val level = LogLevel.DEBUG
            // Nothing is read from the stack unless debug logging is enabled.
            if (Logger2.isLoggable(level)) {
                // The caller's method and line are taken from the stack trace.
                val elements = StackTraces.current("stackTrace")
                // Frame 4 is used when the trace has more than four frames, otherwise the last
                // one; for example, 2 frames give frame 1. An empty trace logs "n/a" and -1.
                val element = if (elements.isEmpty()) null
                else if (elements.size <= 4) elements[elements.size - 1]
                else elements[4]
                val date = Date()
                val id = Thread.currentThread().id
                val name = Thread.currentThread().name
                val methodName = element?.methodName ?: "n/a"
                val lineNumber = element?.lineNumber ?: -1
                Logger2.log(LogMessage("Authorize", level, date, id, name, null, null,
                    AuthRepository::class.java, methodName, lineNumber))
            }
            // The token is pushed whether or not logging ran, so state subscribers, including the
            // one that persists it, see it next.
            owner.state.onNext(TokenState(tokenModel))
        } else {
            val level = LogLevel.DEBUG
            if (Logger2.isLoggable(level)) {
                val elements = StackTraces.current("stackTrace")
                val element = if (elements.isEmpty()) null
                else if (elements.size <= 4) elements[elements.size - 1]
                else elements[4]
                val date = Date()
                val id = Thread.currentThread().id
                val name = Thread.currentThread().name
                val methodName = element?.methodName ?: "n/a"
                val lineNumber = element?.lineNumber ?: -1
                Logger2.log(LogMessage("Authorize Federated", level, date, id, name, null, null,
                    AuthRepository::class.java, methodName, lineNumber))
            }
            owner.state.onNext(TokenState(tokenModel))
        }
    }
}
