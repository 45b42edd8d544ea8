package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.reflect.KClass

/**
 * Pages of [fragmentClasses], one fragment per class, made through the activity's fragment
 * factory (so a Koin fragment factory can supply their dependencies).
 */
class FragmentClassAdapter(
    private val fragmentClasses: List<KClass<out Fragment>>,
    private val activity: FragmentActivity,
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragmentClasses.size

    override fun createFragment(position: Int): Fragment =
        activity.supportFragmentManager.fragmentFactory
            .instantiate(activity.classLoader, fragmentClasses[position].java.name)
}
