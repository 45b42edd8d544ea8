/*
 * Maps a list index to the item builder's result for that item.
 */
package travel.ticketless.app.activities.disruptions.composable

import agency.links.ModuleBindingLambda

fun DisruptionItemBuilder(itemBuilder: ModuleBindingLambda, items: List<*>): (Int) -> Any? {
    return { index ->
        itemBuilder.invoke(items[index])
    }
}
