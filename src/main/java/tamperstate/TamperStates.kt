package tamperstate

import app.common.TamperState

/** The clock drifted too far: the app is blocked until the clock is checked again. */
typealias ClockDriftBlocked = TamperState.OfflineBlock

/** Offline long enough to warn the user. */
typealias OfflineState = TamperState.OfflineWarning
