package adevents

/** An ad request scope; [listener] hears when its load fails. */
class scope(var listener: AdLoadListener?)
