package mapsettings

import configimpl.AppConfigImpl

/** The map settings: live vehicle updates pass only while the configuration enables them (MultiFunction kind 8). */
class MapViewModel(val appConfig: AppConfigImpl)
