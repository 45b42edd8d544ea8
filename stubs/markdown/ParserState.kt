// Stand-in for commonmark's block parser (commonmark is not served): a parser of one block of a markdown document.
package markdown

interface ParserState
