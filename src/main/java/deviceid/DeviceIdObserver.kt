package deviceid

/** The app's device-id holder, as Koin serves it (see co.zenbevo.android.lib.device_id.DI). */
interface DeviceIdObserver
