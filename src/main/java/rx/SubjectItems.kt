@file:JvmName("SubjectItems")

package rx

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The items [subject] holds now. A PublishSubject keeps none of what it emitted, so this is an
 * empty list (app.banner.DispatchFunction case 14).
 */
fun currentItems(subject: PublishSubject<*>): List<Any?> = emptyList()
