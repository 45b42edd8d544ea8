package app.sessions

/** The sessions list is [co.zenbevo.android.lib.sessions_api.models.SessionListModel]; some callers name it here. */
typealias SessionListModel = co.zenbevo.android.lib.sessions_api.models.SessionListModel
