// Stand-in for commonmark's paragraph parser under its minified name (the served commonmark has no such name and keeps
// this state private): b is its
// link-reference-definition parser, whose b holds the paragraph text read so far.
package org.commonmark.internal

import markdown.ParserState

class b_2 : ParserState {
    @JvmField
    val b = Definitions()

    class Definitions {
        @JvmField
        val b = StringBuilder()
    }
}
