package app.media

/** Whether a camera use case is active and whether it is attached to the capture session. */
class UseCaseState {
    var active = false
    var attached = false
}
