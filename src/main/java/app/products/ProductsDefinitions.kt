/*
 * Builds the products feature's dependency-injection instances from a ProductsComponent, with one
 * method per binding that productsModule wraps in Koin singletons. The config, the API base URL
 * and the enabled flag are all read through component.get(), while the API and repository methods
 * take their other collaborators from the Koin scope they are given. When products are disabled,
 * the repository method returns an empty repository and stops the AgencyDaoHolder.
 */
package app.products

import app.networking.config.NetworkLogLevel
import app.networking.config.RetrofitFactory
import app.productsconfig.ProductsComponent
import app.productsconfig.ProductsConfig
import app.productsimpl.EmptyProductsRepository
import app.products2.ProductApi
import app.productsimpl.RemoteProductsRepository
import org.koin.core.scope.Scope

class ProductsDefinitions(val component: ProductsComponent) {

    fun componentDefinition(): ProductsComponent {
        return component
    }

    fun configDefinition(): ProductsConfig {
        return component.get()
    }

    fun apiDefinition(scope: Scope): ProductApi {
        // The base URL is passed as a lambda, so productsUrl is read whenever the factory invokes
        // it rather than once at this call.
        return scope.get<RetrofitFactory>().create({ component.get().client.productsUrl }, ProductApi::class) {
            apiVersion = {
                component.get().client
                "2"
            }
            logging = "Products Api" to NetworkLogLevel.BASIC
        }
    }

    fun repositoryDefinition(scope: Scope): ProductsRepository {
        return when (component.get().client.isProductsEnabled) {
            true -> RemoteProductsRepository(
                productsApi = scope.get(),
                accountProvider = scope.get(),
                agencyDao = scope.get(),
                arrivalSettings = scope.get(),
                clock = scope.get(),
            )
            false -> {
                // Products are disabled: use an empty repository and stop the scheduled sync
                val agencyDao = scope.get<AgencyDaoHolder>()
                val repo = EmptyProductsRepository()
                agencyDao.stop()
                repo
            }
        }
    }
}
