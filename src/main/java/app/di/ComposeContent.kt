/*
 * Serves as a two-argument callback whose behaviour is chosen by caseIndex and that carries one
 * held value, content. Case 0 ignores the Koin scope and parameters and hands back content as a
 * definition result. Case 1 draws QuickActionBar from content. Every other index wraps a
 * remembered ComposeContent(1, content) in AppThemeLocals.provide, so the outer call themes the
 * inner bar.
 */
package app.di

import androidx.compose.runtime.Composer
import composition.ComposableLambdas
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.alerts.ui.QuickActionBar
import app.theme3.AppThemeLocals

class ComposeContent(val caseIndex: Int, val content: Any?) : (Any?, Any?) -> Any? {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val result = o
        when (caseIndex) {
            0 -> {
                val scope = result as Scope
                val parameters = o1 as DefinitionParameters
                // The casts still run, so a call with a wrong argument type throws
                // ClassCastException before content is returned.
                return content
            }

            1 -> {
                val composer = result as Composer
                // Nothing changed and recomposition can be skipped
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // content must be a List or null, or the cast throws.
                    QuickActionBar.render(null, content as List<*>?, composer, 0)
                }
                return Unit
            }

            else -> {
                val composer = result as Composer
                // This is the same skip test as case 1: changed flags masked to 2 while the
                // composer is skipping means nothing is redrawn.
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The lambda is remembered under a fixed key with a new ComposeContent(1,
                    // content), so recomposition reuses the stored lambda instead of building a
                    // new one each time.
                    AppThemeLocals.provide(
                        null,
                        null,
                        null,
                        ComposableLambdas.remember(634879470, composer, ComposeContent(1, content)),
                        composer,
                        3072,
                        7
                    )
                }
                return Unit
            }
        }
    }
}
