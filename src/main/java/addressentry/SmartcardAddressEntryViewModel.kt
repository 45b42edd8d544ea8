package addressentry

/** The smart card address screen's view model, under the name its field callbacks (OnTitleChanged ... OnPostcodeChanged) use. */
typealias SmartcardAddressEntryViewModel = app.checkout2.SmartcardAddressViewModel
