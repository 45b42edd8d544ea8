package crashfiles

import java.io.File

/** The crash reporter's marker files live in [directory]. */
class CrashFileStore(val directory: File)
