package app.alerts.ui

import variants.ProductVariantBase

/** Whether the variant carries the capability [export], as [CapabilityHolder.hasCapability] tells for a ticket. */
fun ProductVariantBase.hasCapability(export: String): Boolean = capabilities.any { it.key == export }
