package soundplayer

/** The app's sound player, as the sound module binds it ([SoundManager]). */
interface SoundService
