// Stand-in for the measurement service's log (the served measurement library keeps it out of reach); the merged code
// in app/billing/SwitchDelegate only hands it out.
package measurement

class MeasurementLog
