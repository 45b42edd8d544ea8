package actions

import view.BaseView

/** The navigation actions a screen hands its dialog helpers as their view contract (DialogHost.getCallbacks). */
interface BaseActions : BaseView
