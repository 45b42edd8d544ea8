package app.infopanel

/** A button of the info panel's custom links row (CustomLinkAdapter). */
interface ListItem
