/*
 * Registers one shared FirebaseDeepLinkDecoder in Koin, also resolvable by the DeepLinkResolver
 * interface.
 */
package co.zenbevo.android.lib.deep_links_firebase

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val firebaseDeepLinksModule = module {
    singleOf(::FirebaseDeepLinkDecoder) { bind<DeepLinkResolver>() }
}
