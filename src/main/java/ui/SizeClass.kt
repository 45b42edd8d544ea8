package ui

/** The size a map marker is drawn at for the current zoom and selection; a displayed marker keeps it beside the marker. */
interface SizeClass
