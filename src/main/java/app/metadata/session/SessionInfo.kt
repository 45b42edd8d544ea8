package app.metadata.session

import app.metadata.store.MetadataStore

/** A session's id and the store its metadata goes to. */
class SessionInfo(val id: String, val store: MetadataStore)
