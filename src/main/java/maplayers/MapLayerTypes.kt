package maplayers

/** The map layers the map orchestrator's listeners may be; MapFragmentHandler finds each by its type. */
interface DivisionsLayer

interface PoiLayer

interface StopsLayer

interface VehiclesLayer
