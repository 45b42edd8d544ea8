package app.passengers

/**
 * The passenger list's adapter as the reserve scope hands it out.
 */
interface AdapterListener
