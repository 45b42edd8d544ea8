package iconconfig

/**
 * The icon preferences the icon manager (app.icons.IconManager) is built over; it calls nothing on
 * them.
 */
interface IconPrefs
