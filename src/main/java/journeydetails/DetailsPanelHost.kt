package journeydetails

/**
 * A journey planner panel page that shows a journey's details (JourneyDetailsFragment); the
 * panel sizes its peek height from the visible one.
 */
interface DetailsPanelHost
