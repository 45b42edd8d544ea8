package app.cache

/**
 * The app's bitmap cache, as the memory trim listener (app.memory.MemoryTrimListener) clears it;
 * nothing calls a member through this type.
 */
interface BitmapCache
