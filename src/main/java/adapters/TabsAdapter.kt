package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.reflect.KClass

/**
 * The tab pages of [host], one fragment per class in [pages], made through the host's child
 * fragment factory so that a Koin fragment factory can supply their dependencies.
 */
class TabsAdapter(
    val pages: List<KClass<out Fragment>>,
    private val host: Fragment,
) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment =
        host.childFragmentManager.fragmentFactory
            .instantiate(host.requireContext().classLoader, pages[position].java.name)
}
