/*
 * Unwraps an AgencyListModel into its list of agencies, for use as an Rx map step.
 */
package app.agencies2

import co.zenbevo.android.lib.agencies_api.AgencyListModel
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.functions.Function

val AgencyListExtractor = Function<AgencyListModel, List<AgencyModel>> {
    it.items
}
