package shared

import kotlinx.serialization.json.JsonBuilder
import org.koin.core.definition.BeanDefinition

/**
 * Small lambdas of app.di.modules2.FeatureModuleFactory that capture nothing, picked by [kind]:
 * definition options (17 feedback tracker, 18 provider factory, 19 provider list) and the JSON
 * settings of the journey planning client's converter (20).
 */
class SharedLambdas(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            // The journey planning answers carry fields the models don't declare: they are
            // skipped, and relaxed JSON is accepted.
            20 -> {
                val builder = arg as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.isLenient = true
            }
            // Options: these definitions are resolved under their own type only.
            else -> arg as BeanDefinition<*>
        }
    }
}
