// Stand-in for commonmark's block parser (under a minified name the served commonmark lacks): a parser of one block of a markdown document.
package markdown

interface ParserState
