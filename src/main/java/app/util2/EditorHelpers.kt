package app.util2

import android.view.inputmethod.ExtractedText
import androidx.compose.ui.text.input.TextFieldValue
import app.agency.AgencyUtils
import app.auth2.UiBinderFunction
import org.koin.core.definition.KoinDefinition
import app.map.marker.LocationMapPresenter
import app.ui.wiring.ModuleLambda
import org.koin.dsl.ScopeDSL
import di.definitions.ServiceFactory
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import travel.ticketless.app.ui.googleMap.GoogleMapFactory1
import travel.ticketless.app.ui.googleMap.GoogleMapFactory2
import travel.ticketless.app.ui.googleMap.GoogleMapFactory3
import travel.ticketless.app.ui.googleMap.GoogleMapFactory4
import travel.ticketless.app.ui.googleMap.GoogleMapFactory5
import travel.ticketless.app.ui.googleMap.GoogleMapFactory6
import travel.ticketless.app.ui.googleMap.GoogleMapFactory7
import travel.ticketless.app.ui.googleMap.GoogleMapFactory8
import travel.ticketless.app.ui.googleMap.GoogleMapFactory9
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.GoogleMapCustomLocationManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapJourneyManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapPlaceManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapRouteManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager
import travel.ticketless.app.ui.googleMap.manager.TransitMarkerManager
import app.map.marker.MapQueryAreaEmitter as Emitter

/**
 * Snapshot covers the whole text, with startOffset 0, so TextFieldValue selection offsets index
 * straight into it.
 */
object EditorHelpers {
    fun toExtractedText(value: TextFieldValue): ExtractedText {
        val input = value.text
        return ExtractedText().apply {
            text = input
            startOffset = 0
            partialEndOffset = input.length
            // -1 marks this as a full replacement rather than a partial change; partialEndOffset
            // is then the full length.
            partialStartOffset = -1
            // Selection is copied as-is, so a reversed selection (start after end) stays reversed.
            selectionStart = value.selection.start
            selectionEnd = value.selection.end
            // Empty text also counts as single-line.
            flags = if (!input.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
        }
    }

    // Registers the map factories in the given scope, each with its own options.
    fun registerGoogleMapModule(module: ScopeDSL) {
        val scopeQualifier = module.scopeQualifier
        val builder = module.module

        // Orchestrator and emitter are added straight to the builder; the others go through
        // AgencyUtils.createFactoryInstance. All use Kind.Factory, no qualifier and no extra bound
        // types, in the same scope.
        val orchestrator = ServiceFactory(BeanDefinition(scopeQualifier, GoogleMapOrchestrator::class, null, GoogleMapFactory1(), Kind.Factory, emptyList())).let {
            builder.add(it)

            KoinDefinition(
                builder = builder, definition = it
            )
        }

        // Options are applied after the definition is created; each definition takes the next
        // UiBinderFunction argument, 22 through 29, in registration order.
        DefinitionOptions.applyOptions(orchestrator, UiBinderFunction(22))

        val presenter = KoinDefinition(
            builder = builder,
            definition = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, LocationMapPresenter::class, null, GoogleMapFactory2(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(presenter, UiBinderFunction(23))

        val transitMarkerManager = KoinDefinition(
            builder = builder,
            definition = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, TransitMarkerManager::class, null, GoogleMapFactory3(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(transitMarkerManager, UiBinderFunction(24))

        val placeManager = KoinDefinition(
            builder = builder,
            definition = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapPlaceManager::class, null, GoogleMapFactory4(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(placeManager, UiBinderFunction(25))

        val vehicleManager = KoinDefinition(
            builder = builder,
            definition = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapVehicleManager::class, null, GoogleMapFactory5(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(vehicleManager, UiBinderFunction(26))

        val journeyManager = KoinDefinition(
            builder = builder,
            definition = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapJourneyManager::class, null, GoogleMapFactory6(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(journeyManager, UiBinderFunction(27))

        // This definition's KoinDefinition is used only to apply options and is not kept.
        ServiceFactory(BeanDefinition(scopeQualifier, Emitter::class, null, GoogleMapFactory7(), Kind.Factory, emptyList())).let {
            builder.add(it)

            DefinitionOptions.applyOptions(
                KoinDefinition(
                    builder = builder, definition = it
                ),
                UiBinderFunction(28),
            )
        }

        val customLocationManager = KoinDefinition(
            builder = builder,
            definition = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapCustomLocationManager::class, null, GoogleMapFactory8(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(customLocationManager, UiBinderFunction(29))

        val routeManager = KoinDefinition(
            builder = builder,
            definition = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapRouteManager::class, null, GoogleMapFactory9(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        // The route manager alone takes ModuleLambda(0) instead of a UiBinderFunction.
        DefinitionOptions.applyOptions(routeManager, ModuleLambda(0))
    }
}
