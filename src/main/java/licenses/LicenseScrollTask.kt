package licenses

/** Scrolls a licence page to the licence's offset once its text is laid out. */
class LicenseScrollTask(val activity: Any)
