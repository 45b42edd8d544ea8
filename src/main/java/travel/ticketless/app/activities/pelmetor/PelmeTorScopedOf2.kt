package travel.ticketless.app.activities.pelmetor

/**
 * The travel token screens' error mapper definition (PelmeTorScreenBase, bound as TravelTokenErrorMapper), under
 * the name the pelmetor module's registration (app.ui.bindings.ViewBindingDispatcher) gives it.
 */
typealias PelmeTorScopedOf2 = PelmeTorModuleLoadedStateFactory
