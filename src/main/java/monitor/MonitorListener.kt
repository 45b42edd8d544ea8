package monitor

/** A listener an EventMonitor keeps until it is unregistered. */
interface MonitorListener
