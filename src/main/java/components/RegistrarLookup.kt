package components

/** Finds the component registrars named in the metadata of the service [serviceClass]. */
class RegistrarLookup(val serviceClass: Class<*>)
