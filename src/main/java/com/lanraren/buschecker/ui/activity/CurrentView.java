package com.lanraren.buschecker.ui.activity;

/** Which pane the tabbed map screen shows: none yet, the map or the list. */
enum CurrentView {
    Unset,
    Map,
    List
}
