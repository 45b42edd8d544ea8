package services

import app.networking.config.ApiServiceConfig

/** Every [ApiServiceConfig] bound in the container; each is added to the API clients as an interceptor. */
class ServiceConfigList(val configs: List<ApiServiceConfig>)
