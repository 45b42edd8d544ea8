package app.alerts2

/**
 * The mapper TaskDispatcher kind 20 hands ResultUtils.mapResult: the data of the state goes through
 * [processor]. [kind] is the role it was built for; kind 1 is that mapping.
 */
class AlertAction(val processor: AlertProcessor, val kind: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? = processor.process(data)
}
