package services

/**
 * An advert service the app registers (ConsentManager is one); the account screen asks each whether it
 * is enabled.
 */
interface ServiceDefinition
