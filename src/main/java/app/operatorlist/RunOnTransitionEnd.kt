package app.operatorlist

import androidx.transition.Transition

/**
 * Only onTransitionEnd does work. The framework calls it for cancelled transitions too, so the
 * runnable runs whether the transition completes or is cancelled.
 */
class RunOnTransitionEnd(
    val value: Runnable,
    val tag: Int
) : Transition.TransitionListener {
    /**
     * Notification that a transition has been aborted. Transitions will only be aborted
     * if they are started on the UI thread.
     *
     * @param transition The transition that was canceled.
     */
    override fun onTransitionCancel(transition: Transition) {
    }


    /**
     * Notification that a transition is being paused.
     * Note that a transition that is waiting for content changes when it is
     * started may not be paused until the content changes and the transition begins.
     * Pausing a transition that has not yet started will have no effect.
     *
     * @param transition The transition being paused.
     */
    override fun onTransitionPause(transition: Transition) {
    }


    /**
     * Notification that a transition is being resumed.
     * Note that a transition that is waiting for content changes when it is
     * started may resume before the content changes and the transition “really” begins.
     *
     * @param transition The transition resuming.
     */
    override fun onTransitionResume(transition: Transition) {
    }


    /**
     * Notification of the start of the transition.
     *
     * @param transition The started transition.
     */
    override fun onTransitionStart(transition: Transition) {
    }


    /**
     * Notification of the end of the transition. Called for all transitions, even those
     * that are canceled.
     *
     * @param transition The transition that reached the end
     */
    override fun onTransitionEnd(transition: Transition) {
        // This runs once for each end notification of every transition this listener is added to.
        value.run()
    }
}
