package iconconfig

import app.viewmodel2.AppConfig

/** The build configuration the icon manager (app.icons.IconManager) reads when it is built. */
interface ConfigProvider {
    val clientConfig: AppConfig
}
