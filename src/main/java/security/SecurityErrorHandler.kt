package security

import app.security.SecurityStore

/**
 * One per scope (travel.ticketless.app.security.securityErrorModule); the main scope also registers
 * it as SecurityStore. Nothing calls a member of it.
 */
class SecurityErrorHandler : SecurityStore
