/*
 * Acts as one function object whose caseIndex picks among unrelated jobs: writing bundle
 * arguments, registering Koin definitions, adding secondary types or a qualifier to a
 * BeanDefinition, building view bindings from a root View, and turning transit route models into
 * list rows. Each case casts p1 to the type it expects, so an instance must only be invoked with
 * the argument its index needs, or the cast throws ClassCastException. Registration cases 1 and 10
 * build further ConfigLambda instances (2 and 11 to 15) and hand them to
 * DefinitionOptions.applyOptions together with the definitions they create. Binding and mapping
 * cases return their result, and every other case returns Unit.
 */
package app.routeinformation.internal

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionHandler
import app.agency.AgencyUtils
import app.favourites.rows.RouteItem
import app.filters.FilterRepository
import app.formatting.FormatterFactory
import journey.FormatterProvider
import bundle.BundleWrapper
import navigation.Navigator
import app.networking.config.LoadedState
import app.restrictions.RestrictionLabelsProvider
import app.restrictions.RestrictionLabelsRepository
import app.routelist.GiftingCache
import app.routelist.GiftingRepository
import app.routelist.GiftingViewModel
import app.routelist.RouteListState
import app.main.handlers.RouteListListener
import routelist.RouteListAdapter
import routelist.RouteListScopedState
import security.SecurityFeatureViewModel
import scopes.CoreQualifiers
import app.security.SecurityController
import app.security.SecurityStore
import app.session.SessionStore
import app.theme.ThemeStore
import app.transit.routes.CouponCache
import app.transit.routes.TransitRouteRepository
import app.trips.TripRepository
import app.trips.cache.TripCache
import app.ui.binding.ConstraintAppBarBinding
import app.ui.binding.ProductListScreen
import travel.ticketless.app.databinding.RouteListBinding
import app.util2.ApiCallbackHelpers as DefinitionOptions
import app.util2.ViewFinder
import org.koin.core.qualifier.TypeQualifier
import co.zenbevo.android.lib.products_api.impl.ZenbeVoProductsWorker
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.divider.MaterialDivider
import org.koin.core.definition.KoinDefinition
import di.definitions.ServiceFactory
import org.koin.core.module.Module
import app.di3.register
import app.di.scopes
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.routeList.RouteListActivity
import travel.ticketless.app.activities.routeList.RouteListScopedStateDefinition
import travel.ticketless.app.activities.routeList.RouteListFragment
import travel.ticketless.app.activities.routeList.RouteListFragmentDefinition
// The route list's adapter (RouteListFragment takes it as GiftingRepository and shows it): built as the search's route list.
import travel.ticketless.app.activities.main.SearchRoutesModuleFactoryOf1 as RouteListPresenterDefinition
import travel.ticketless.app.activities.routeList.RouteListListenerDefinition
import travel.ticketless.app.activities.routeList.RouteListViewModel
import travel.ticketless.app.activities.routeList.RouteListViewModelDefinition
import travel.ticketless.app.activities.routeList.TransitRouteRepositoryDefinition
import travel.ticketless.app.security.SecurityViewModelDefinition
import travel.ticketless.app.ui.views.InlineErrorView
import travel.ticketless.app.ui.views.PanelHeaderView

/**
 * caseIndex is fixed at construction, so an instance always runs the same branch. Any index
 * outside 0 to 28, negative ones included, falls to the else branch.
 */
class ConfigLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> { val t = p1 as BundleWrapper; t.putString("source", "marker") }
            1 -> { val t = p1 as Module
                // Registers SecurityFeatureViewModel as a factory in the root scope, then case 2 adds
                // SecurityController as a secondary type so it also resolves by that type.
                DefinitionOptions.applyOptions(
                    KoinDefinition(
                        t,
                        AgencyUtils.createFactoryInstance(
                            BeanDefinition(
                                CoreQualifiers.rootScopeQualifier,
                                SecurityFeatureViewModel::class,
                                null,
                                SecurityViewModelDefinition(),
                                Kind.Factory,
                                emptyList()
                            ),
                            t
                        )
                    ),
                    ConfigLambda( 2 )
                )
            }
            // Each secondary-type case appends one class to the definition, so Koin also resolves
            // that definition by the added type, not only by its primary class.
            2 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += SecurityController::class }
            3 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += SecurityStore::class }
            // Case 4 accepts a Throwable and drops it. The call still returns Unit, so no error is
            // rethrown or recorded.
            4 ->  { val t = p1 as Throwable; /* DO NOTHING */ }
            // Case 5 needs the root to be a ConstraintLayout holding container, panelHeaderView
            // and separator. The lookups are nested in that order, and the container must exist
            // even though it is not passed on. When all three are found, the inner return leaves
            // invoke with the binding, so the throws below only run when a lookup came back null.
            5 -> { val view = p1 as View
                InfoPanelContentFragment.Companion
                (ViewFinder.findChildViewById(view, R.id.container) as FragmentContainerView?)?.let { _ ->
                    (ViewFinder.findChildViewById(view, R.id.panelHeaderView) as PanelHeaderView?)?.let { R3 ->
                        (ViewFinder.findChildViewById(view, R.id.separator) as MaterialDivider?)?.let { R4 ->
                            return ProductListScreen(
                                view as ConstraintLayout,
                                R3,
                                R4
                            )
                        }
                        // Each throw sits right after the let it guards, so the message names the
                        // first missing view. For example, with container and panelHeaderView
                        // present but no separator, the message ends with the resource name of
                        // R.id.separator, in Android's package:type/entry form.
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.separator)))
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.panelHeaderView)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.container)))
            }
            // Cases 6 and 7 write to the same "height" key, with "half" and "full" respectively.
            6 -> { val t = p1 as BundleWrapper; InfoPanelContentFragment.Companion; t.putString("height", "half") }
            7 -> { val t = p1 as BundleWrapper; InfoPanelContentFragment.Companion; t.putString("height", "full") }
            // Case 8 works like case 5 with two views: containerView must exist but is not kept,
            // and only the toolbar goes into ConstraintAppBarBinding with the root.
            8 -> { val view = p1 as View
                (ViewFinder.findChildViewById(view, R.id.containerView) as FragmentContainerView?)?.let { _ ->
                    (ViewFinder.findChildViewById(view, R.id.toolbar) as MaterialToolbar?)?.let { R3 ->
                        return ConstraintAppBarBinding(
                            view as ConstraintLayout,
                            R3
                        )
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.containerView)))
            }
            // Case 9 checks views in the order errorView, recyclerView, routeListProgressBar, but
            // RouteListBinding takes them as recycler view, progress bar, error view. The lambda
            // names R2 to R4 carry them into the right slots, so keep the arguments aligned if
            // either order changes.
            9 -> { val view = p1 as View
                (ViewFinder.findChildViewById(view, R.id.errorView) as InlineErrorView?)?.let { R2 ->
                    (ViewFinder.findChildViewById(view, R.id.recyclerView) as RecyclerView?)?.let { R3 ->
                        (ViewFinder.findChildViewById(view, R.id.routeListProgressBar) as MaterialProgressBar?)?.let { R4 ->
                            return RouteListBinding(
                                view as ConstraintLayout,
                                R3,
                                R4,
                                R2
                            )
                        }
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.routeListProgressBar)))
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.recyclerView)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.errorView)))
            }
            // Case 10 registers every route list definition under one TypeQualifier built from
            // RouteListActivity. They can therefore only be resolved inside a scope opened for
            // that activity class.
            10 -> { val t = p1 as Module
                TypeQualifier((travel.ticketless.app.activities.routeList.RouteListActivity::class)).let { _scopeQulifier ->
                    t.register(
                        ServiceFactory(
                            BeanDefinition(
                                _scopeQulifier,
                                RouteListFragment::class,
                                null,
                                RouteListFragmentDefinition(),
                                Kind.Factory,
                                emptyList()
                            )
                        )
                    )

                    // The adapter is a factory whose options callback is case 11, which adds
                    // GiftingRepository as a secondary type.
                    DefinitionOptions.applyOptions(
                        KoinDefinition(
                            t,
                            AgencyUtils.createFactoryInstance(
                                BeanDefinition(
                                    _scopeQulifier,
                                    RouteListAdapter::class,
                                    null,
                                    RouteListPresenterDefinition(),
                                    Kind.Factory,
                                    emptyList()
                                ),
                                t
                            )
                        ),
                        ConfigLambda( 11 )
                    )

                    // The view model is a factory whose options callback is case 12, which adds
                    // GiftingViewModel as a secondary type.
                    DefinitionOptions.applyOptions(
                        KoinDefinition(
                            t,
                            AgencyUtils.createFactoryInstance(
                                BeanDefinition(
                                    _scopeQulifier,
                                    RouteListViewModel::class,
                                    null,
                                    RouteListViewModelDefinition(),
                                    Kind.Factory,
                                    emptyList()
                                ),
                                t
                            )
                        ),
                        ConfigLambda( 12 )
                    )

                    // Kind.Scoped gives one RouteListScopedState per scope instance, so everything
                    // resolved in the same scope sees the same cache. The presenter, view model
                    // and repository are built anew on each request.
                    DefinitionOptions.applyOptions(
                        KoinDefinition(
                            t,
                            AgencyUtils.createFactory(
                                BeanDefinition(
                                    _scopeQulifier,
                                    RouteListScopedState::class,
                                    null,
                                    RouteListScopedStateDefinition(),
                                    Kind.Scoped,
                                    emptyList()
                                ),
                                t
                            )
                        ),
                        ConfigLambda( 13 )
                    )

                    // Registered under RouteListListener; case 14 adds RouteListState so callers asking
                    // for either type get this one scoped instance.
                    DefinitionOptions.applyOptions(
                        KoinDefinition(
                            t,
                            AgencyUtils.createFactory(
                                BeanDefinition(
                                    _scopeQulifier,
                                    RouteListListener::class,
                                    null,
                                    RouteListListenerDefinition(),
                                    Kind.Scoped,
                                    emptyList()
                                ),
                                t
                            )
                        ),
                        ConfigLambda( 14 )
                    )

                    // The repository is a factory whose options callback is case 15, which adds
                    // CouponCache as a secondary type.
                    DefinitionOptions.applyOptions(
                        KoinDefinition(
                            t,
                            AgencyUtils.createFactoryInstance(
                                BeanDefinition(
                                    _scopeQulifier,
                                    TransitRouteRepository::class,
                                    null,
                                    TransitRouteRepositoryDefinition(),
                                    Kind.Factory,
                                    emptyList()
                                ),
                                t
                            )
                        ),
                        ConfigLambda( 15 )
                    )

                    // The scope qualifier is added to the module's scopes once, after all six
                    // definitions that use it have been built.
                    t.scopes.add(_scopeQulifier)
                }
            }
            // Cases 11 to 15 are the option callbacks created in case 10, in the same order as the
            // definitions there.
            11 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += GiftingRepository::class }
            12 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += GiftingViewModel::class }
            13 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += GiftingCache::class }
            14 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += RouteListState::class }
            15 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += CouponCache::class }
            // Case 16 maps each route model to a RouteItem, keeping list order. An empty list
            // yields an empty list.
            16 -> { val t = p1 as List<TransitRouteModel>
                return buildList {
                    for (model in t) {
                        add(RouteItem(model))
                    }
                }
            }
            // Replaces the definition's qualifier, so it resolves only when the
            // ZenbeVoProductsWorker class reference is given as qualifier.
            17 -> { val t = p1 as BeanDefinition<*>; t.qualifier = TypeQualifier((co.zenbevo.android.lib.products_api.impl.ZenbeVoProductsWorker::class)) }
            // Cases 18 to 28 each bind one more type to the definition they receive. Feeding one
            // definition through several of them makes it resolvable under each of those types.
            18 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += RestrictionLabelsRepository::class }
            19 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += RestrictionLabelsProvider::class }
            20 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += SessionStore::class }
            21 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += Navigator::class }
            22 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += LoadedState::class }
            23 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += FilterRepository::class }
            24 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += ThemeStore::class }
            25 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += TripRepository::class  }
            26 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += TripCache::class }
            27 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += FormatterProvider::class }
            // Case 28 adds FormatterFactory. Every index above 28 reaches the else branch that
            // follows, which adds ActionHandler and also calls ModuleInternals.setCreatedAtStart
            // on the definition.
            28 -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += FormatterFactory::class }
            else -> { val t = p1 as BeanDefinition<*>; t.secondaryTypes += ActionHandler::class; app.di.registration.ModuleInternals.setCreatedAtStart(t) }
        }
        // Only the configuration cases reach this line. Cases 5, 8, 9 and 16 return from inside
        // their branches or throw.
        return Unit
    }
}
