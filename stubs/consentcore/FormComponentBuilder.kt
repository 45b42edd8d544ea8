// Stand-in for the consent library's (User Messaging Platform, not served here) consent form component builder: the providers a
// form is wired from. None of them has anything to give, since no form is available.
package consentcore

import observable.ObservableHolder

class FormComponentBuilder {
    val component = FormComponent()

    class FormComponent {
        val contextFactory = ObservableHolder(null)
        val executorProvider = CachedProvider.of(ObservableHolder(null))
        val handlerProvider = CachedProvider.of(ObservableHolder(IdleState.mainHandler))
        val storeFactory = StoreFactory()
        val infoProvider = CachedProvider.of(ObservableHolder(null))
    }
}
