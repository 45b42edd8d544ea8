package app.alerts.ui

import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel

/** A ticket or product variant that carries capabilities (e.g. "giftable"), see [hasCapability]. */
interface CapabilityHolder {
    fun capabilityList(): Collection<CapabilityModel>
}
