/*
 * Adapts Compose text-field state to the Android input-method ExtractedText form, and registers a
 * set of map factory definitions in a Koin scope. The registration reads the scope's qualifier and
 * owning module once. For each type it then builds a BeanDefinition of kind Factory and registers
 * it either directly through register or through AgencyUtils.createFactoryInstance. It wraps the
 * result in a KoinDefinition and passes that to DefinitionOptions.applyOptions with its own
 * options object. The text conversion is separate from the registration and keeps no state.
 */
package app.util2

import android.view.inputmethod.ExtractedText
import androidx.compose.ui.text.input.TextFieldValue
import app.agency.AgencyUtils
import app.auth2.UiBinderFunction
import app.di3.register
import org.koin.core.definition.KoinDefinition
import app.map.marker.LocationMapPresenter
import app.ui.wiring.ModuleLambda
import org.koin.dsl.ScopeDSL
import di.definitions.ServiceFactory
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestratorFactory
import travel.ticketless.app.ui.googleMap.LocationMapPresenterFactory
import travel.ticketless.app.ui.googleMap.TransitMarkerManagerFactory
import travel.ticketless.app.ui.googleMap.GoogleMapPlaceManagerFactory
import travel.ticketless.app.ui.googleMap.GoogleMapVehicleManagerFactory
import travel.ticketless.app.ui.googleMap.GoogleMapJourneyManagerFactory
import travel.ticketless.app.ui.googleMap.MapQueryAreaEmitterFactory
import travel.ticketless.app.ui.googleMap.GoogleMapCustomLocationManagerFactory
import travel.ticketless.app.ui.googleMap.GoogleMapRouteManagerFactory
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.GoogleMapCustomLocationManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapJourneyManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapPlaceManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapRouteManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager
import travel.ticketless.app.ui.googleMap.manager.TransitMarkerManager
import app.map.marker.MapQueryAreaEmitter as Emitter

object EditorHelpers {
    /**
     * Reports the whole text as the extracted region, so the input method receives the full
     * content rather than a window of it.
     */
    fun toExtractedText(value: TextFieldValue): ExtractedText {
        val input = value.text
        return ExtractedText().apply {
            text = input
            startOffset = 0
            partialEndOffset = input.length
            // Under the ExtractedText contract a partialStartOffset of -1 marks the text as a full
            // replacement rather than a changed span.
            partialStartOffset = -1
            selectionStart = value.selection.start
            selectionEnd = value.selection.end
            // Only text with no newline at all is flagged single-line: "ab" gets FLAG_SINGLE_LINE,
            // while "a\nb" gets no flags.
            flags = if (!input.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
        }
    }

    // Registers the map factories in the given scope, each with its own options.
    fun registerGoogleMapModule(module: ScopeDSL) {
        // Every definition below shares this scope qualifier, so each type resolves only within
        // this scope; builder is the module that both registration paths write into.
        val scopeQualifier = module.scopeQualifier
        val builder = module.module

        // The orchestrator is registered directly with builder.register, and the KoinDefinition
        // built inside let pairs the module with that same factory. The null argument gives the
        // definition no named qualifier, and emptyList() adds no secondary types.
        val orchestrator = ServiceFactory(BeanDefinition(scopeQualifier, GoogleMapOrchestrator::class, null, GoogleMapOrchestratorFactory(), Kind.Factory, emptyList())).let {
            builder.register(it)

            KoinDefinition(
                module = builder, factory = it
            )
        }

        // Options are applied only after the definition's factory is in builder, the same order
        // every type below follows.
        DefinitionOptions.applyOptions(orchestrator, UiBinderFunction(22))

        // From here on, definitions go through AgencyUtils.createFactoryInstance, which receives
        // both the BeanDefinition and the module, and the factory it returns is what the
        // KoinDefinition wraps.
        val presenter = KoinDefinition(
            module = builder,
            factory = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, LocationMapPresenter::class, null, LocationMapPresenterFactory(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(presenter, UiBinderFunction(23))

        val transitMarkerManager = KoinDefinition(
            module = builder,
            factory = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, TransitMarkerManager::class, null, TransitMarkerManagerFactory(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(transitMarkerManager, UiBinderFunction(24))

        val placeManager = KoinDefinition(
            module = builder,
            factory = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapPlaceManager::class, null, GoogleMapPlaceManagerFactory(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(placeManager, UiBinderFunction(25))

        val vehicleManager = KoinDefinition(
            module = builder,
            factory = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapVehicleManager::class, null, GoogleMapVehicleManagerFactory(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(vehicleManager, UiBinderFunction(26))

        val journeyManager = KoinDefinition(
            module = builder,
            factory = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapJourneyManager::class, null, GoogleMapJourneyManagerFactory(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(journeyManager, UiBinderFunction(27))

        // This definition's KoinDefinition is used only to apply options and is not kept.
        ServiceFactory(BeanDefinition(scopeQualifier, Emitter::class, null, MapQueryAreaEmitterFactory(), Kind.Factory, emptyList())).let {
            builder.register(it)

            DefinitionOptions.applyOptions(
                KoinDefinition(
                    module = builder, factory = it
                ),
                UiBinderFunction(28),
            )
        }

        val customLocationManager = KoinDefinition(
            module = builder,
            factory = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapCustomLocationManager::class, null, GoogleMapCustomLocationManagerFactory(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        DefinitionOptions.applyOptions(customLocationManager, UiBinderFunction(29))

        val routeManager = KoinDefinition(
            module = builder,
            factory = AgencyUtils.createFactoryInstance(
                BeanDefinition(scopeQualifier, GoogleMapRouteManager::class, null, GoogleMapRouteManagerFactory(), Kind.Factory, emptyList()),
                builder,
            ),
        )

        // Unlike every other definition here, the route manager takes its options from
        // ModuleLambda(0) rather than from a UiBinderFunction.
        DefinitionOptions.applyOptions(routeManager, ModuleLambda(0))
    }
}
