package com.lanraren.ui;

import android.support.v7.app.AppCompatActivity;

/** Base of the older app's activities: an AppCompat activity with the support action bar. */
public class ActivityBase extends AppCompatActivity {
}
