package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the libraries' own activities (card entry and payment, contactless token registration):
 * an AppCompatActivity, so they run under the app's AppCompat theme with fragment and activity
 * result support. Unlike the app's BaseTicketlessActivity it opens no Koin scope and checks no
 * sign-in.
 */
abstract class BaseActivity : AppCompatActivity()
