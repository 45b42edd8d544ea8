package tamper

import app.common.TamperState

/** Past the clock-drift limit since the last trusted time: blocked until the clock is checked again. */
typealias TamperStateExpired = TamperState.OfflineBlock

/** Past three quarters of that limit: the user is warned. */
typealias TamperStateWarning = TamperState.OfflineWarning

/** The checks found nothing. */
typealias TamperStateValid = TamperState.None
