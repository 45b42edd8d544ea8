package infopanel

import app.infopanel.ListItem

/** A custom links row item that can be acted on at once (MultiAdapter case 10 passes it on as it is). */
class ReadyItem : ListItem
