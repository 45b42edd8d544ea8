package iconstore

/**
 * The icon store the favourites repository and the icon manager are built over; nothing calls a
 * member.
 */
interface IconStore
