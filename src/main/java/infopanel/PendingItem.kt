package infopanel

import app.infopanel.ListItem

/** A custom links row item that waits for the panel's first update before it is acted on (MultiAdapter case 10). */
class PendingItem : ListItem
