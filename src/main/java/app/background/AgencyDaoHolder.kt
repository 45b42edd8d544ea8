package app.background

import android.content.Context

/** Holds the context the Google Pay JSON factory is built with. */
public class AgencyDaoHolder(public val context: Context)
