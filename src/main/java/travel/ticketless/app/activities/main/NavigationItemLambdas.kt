package travel.ticketless.app.activities.main

import android.content.Context
import androidx.fragment.app.Fragment
import app.di3.ModuleLambda
import kotlin.reflect.KClass

/** The tab's label, resolved from the given Context. */
@Suppress("UNCHECKED_CAST")
val MainContract.NavigationItem.title: (Context) -> String
    get() = ModuleLambda(caseId = titleCase) as (Context) -> String

/** The tab's fragment class; the lambda takes the app config. */
@Suppress("UNCHECKED_CAST")
val MainContract.NavigationItem.fragment: (Any?) -> KClass<out Fragment>
    get() = ModuleLambda(caseId = fragmentCase) as (Any?) -> KClass<out Fragment>

@Suppress("UNCHECKED_CAST")
val MainContract.NavigationItem.contentDescription: ((Context) -> String)?
    get() = contentDescriptionCase?.let { ModuleLambda(caseId = it) as (Context) -> String }
