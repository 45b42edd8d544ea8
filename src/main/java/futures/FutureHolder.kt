package futures

import java.util.concurrent.Future

/** Holds the future of a started work's run. */
class FutureHolder(@JvmField val future: Future<*>)
