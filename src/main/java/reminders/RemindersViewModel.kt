package reminders

import androidx.lifecycle.ViewModel

/** The trip reminders' view model, held by the home screen for its lifetime. */
abstract class RemindersViewModel : ViewModel()
