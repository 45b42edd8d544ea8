package audio

/** The configuration the sound module is built from. */
interface AudioConfig
