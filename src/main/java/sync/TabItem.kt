package sync

/** A tab bound to the presenter that shows it ([primary]); detached from it when released. */
class TabItem(var primary: Any?)
