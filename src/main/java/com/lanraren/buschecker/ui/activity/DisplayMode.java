package com.lanraren.buschecker.ui.activity;

/** The map screen's layout: map or list in tabs, or map and list together. */
enum DisplayMode {
    TabbedMapOrList,
    MapAndList
}
