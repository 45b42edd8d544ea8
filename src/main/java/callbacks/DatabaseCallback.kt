package callbacks

/** The delegate a ChipSelectionTracker of a named set keeps (app.chips.ChipSelectionTracker's third constructor). */
interface DatabaseCallback
