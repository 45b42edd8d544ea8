package app.auth.di

/** The token store adapter is [TokenModelMapAdapter]; some callers name it TokenModelMapper. */
typealias TokenModelMapper = TokenModelMapAdapter
