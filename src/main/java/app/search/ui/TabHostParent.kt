package app.search.ui

/** A fragment or activity that hosts the search tabs; its pages look it up to place themselves. */
interface TabHostParent
