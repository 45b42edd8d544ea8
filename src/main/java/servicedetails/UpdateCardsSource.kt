package servicedetails

/**
 * The service updates cards' source: the type the cards' view model is also bound as in the galro
 * vel scope (app.di.ModuleDsl case 16).
 */
interface UpdateCardsSource
