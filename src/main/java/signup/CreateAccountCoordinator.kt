package signup

/** What the create-account screen is given to move on from; CreateAccountCoordinatorImpl is the one kind. */
interface CreateAccountCoordinator
