package app.security2

import app.common.TamperState

/** No tamper check has decided yet. */
typealias TamperStateUnknown = TamperState.Unknown

/** The checks found nothing. */
typealias TamperStateNone = TamperState.None

/** The checks found the device tampered with. */
typealias TamperStateCompromised = TamperState.OfflineBlock
