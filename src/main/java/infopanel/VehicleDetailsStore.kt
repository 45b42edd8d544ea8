package infopanel

/** What the custom location content hands its clicked links to. */
interface VehicleDetailsStore {
    fun onCustomLocationContentUrlClicked(url: String)
}
