package model

/** The signed-in user's info ([app.account.LoadResult]) under the name the sign-up flow uses. */
typealias LoadResult = app.account.LoadResult
