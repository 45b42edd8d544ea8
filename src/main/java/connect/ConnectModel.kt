package connect

/** The item a connect row shows; a tap on the row hands it on (app.handlers.ActionHandler kind 19). */
class ConnectModel
