package agency.links

/**
 * An adapter whose rows report taps on custom links.
 */
interface LinkClickSource
