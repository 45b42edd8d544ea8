package app.products

import app.variants.NamedVariant

/** A variant valid in time windows, as the validity texts describe it. */
typealias TimeWindowed = NamedVariant
