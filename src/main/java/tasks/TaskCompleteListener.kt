package tasks

import com.google.android.gms.tasks.OnCompleteListener

/**
 * Play services' task completion listener.
 */
typealias TaskCompleteListener<T> = OnCompleteListener<T>
