package soundplayer

/** The sound module's one [SoundService]. */
class SoundManager : SoundService
