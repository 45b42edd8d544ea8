// Stand-in for a camera internal observable's state that app/callbacks/MultiTypeCallback.kt passes on
// (the served camera libraries keep it private). Nothing in the app creates one.
package observables

import cameraimpl.ListenedValue

interface ObservedState : ListenedValue
