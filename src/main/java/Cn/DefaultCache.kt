package Cn

import app.networking.config.LoadedState

/**
 * The notice service of the top-level module, built with nothing from the scope
 * (travel.ticketless.app.SingleDefinition12) and bound as [LoadedState]
 * (app.routeinformation.internal.ConfigLambda 22).
 */
class DefaultCache : LoadedState
