package travel.ticketless.app.activities.disruptions.composable

import agency.links.ModuleBindingLambda

// Content type shared by every disruption row
fun DisruptionItemClick(onItemClick: ModuleBindingLambda, items: List<*>): (Int) -> Any? {
    // onItemClick runs as a side effect on each call. The result is always "disruption".
    return { index ->
        onItemClick.invoke(items[index])
        "disruption"
    }
}
