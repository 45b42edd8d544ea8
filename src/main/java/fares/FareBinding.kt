package fares

/**
 * The route-information scope's fare repository in the role E8.DefinitionLambda 27 also registers
 * it under, as RouteInformationViewModel receives it; nothing calls a member through this type.
 */
interface FareBinding
