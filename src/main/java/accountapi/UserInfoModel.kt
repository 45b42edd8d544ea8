package accountapi

/** The signed-in user's account details: [app.account.LoadResult] under the account API's name. */
typealias UserInfoModel = app.account.LoadResult
