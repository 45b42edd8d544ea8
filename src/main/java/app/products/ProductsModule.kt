/*
 * Registers the products feature in a Koin module, and each binding delegates to one shared
 * ProductsDefinitions built from the given component.
 */
package app.products

import app.productsconfig.ProductsComponent
import app.productsconfig.ProductsConfig
import app.products2.ProductApi
import app.products2.ProductsSyncWorker
import co.zenbevo.android.lib.products_api.impl.ZenbeVoProductsWorker
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun productsModule(component: ProductsComponent): Module = module {
    val definitions = ProductsDefinitions(component)
    single<ProductsComponent> { definitions.componentDefinition() }
    single<ProductsConfig> { definitions.configDefinition() }
    single<ProductApi> { definitions.apiDefinition(this) }
    // Created eagerly when Koin starts, so with products disabled the AgencyDaoHolder is stopped
    // as soon as the module loads.
    single<ProductsRepository>(createdAtStart = true) { definitions.repositoryDefinition(this) }
    single<ProductsManager> { ProductsManager(repository = get()) }
    // The sync worker singleton is also exposed as AgencyDaoHolder, which is the instance the
    // disabled repository branch stops.
    singleOf(::ProductsSyncWorker) bind AgencyDaoHolder::class
    workerOf(::ZenbeVoProductsWorker) { }
}
