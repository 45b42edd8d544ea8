package agency.links

/** The case lambdas of this package under the name their module and list callers use. */
typealias ModuleBindingLambda = AgencyDetailsModel
