package travel.ticketless.app.activities.userDetails

/** The Koin definition bodies of the user details scope. */
fun userDetailsViewModelOf(): UserDetailsViewModelLambda = UserDetailsViewModelLambda()

fun userDetailsScopedOf(): UserDetailsScopedLambda = UserDetailsScopedLambda()
