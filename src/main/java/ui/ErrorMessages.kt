package ui

import android.content.res.Resources

/** The text shown for [error]: its message, else the name of its class. */
fun Resources.toErrorMessage(error: Throwable): String =
    error.localizedMessage ?: error.javaClass.simpleName
