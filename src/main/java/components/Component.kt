package components

/** Marks a class that takes part as a component (app.events.Dispatcher); it asks for no members. */
interface Component
