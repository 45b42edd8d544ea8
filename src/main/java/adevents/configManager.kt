package adevents

/** Requests ads through [loader]; a failed request is reported to the loader's listener. */
class configManager(val loader: AdLoader)
