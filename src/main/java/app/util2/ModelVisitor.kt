package app.util2

import app.store.SharedPrefsStore
import app.tickets.converters.MapValueConverter

/**
 * Every node type descends into its children by default, so subclasses override only the callbacks
 * they need.
 */
abstract class ModelVisitor : ij.z_2 {
    override fun t(node: ij.o_2) = visitChildren(node)

    override fun d(node: ij.y_2) = visitChildren(node)

    override fun s(node: ij.c_2) = visitChildren(node)

    override fun i(node: ij.l) = visitChildren(node)

    override fun j(node: ij.p_2) = visitChildren(node)

    override fun x(node: ij.i_2) = visitChildren(node)

    override fun u(node: ij.t_2) = visitChildren(node)

    override fun c(node: ij.m_2) = visitChildren(node)

    override fun D(node: ij.e_2) = visitChildren(node)

    override fun w(node: ij.j_2) = visitChildren(node)

    override fun m(node: ij.w_2) = visitChildren(node)

    override fun G(node: ij.k) = visitChildren(node)

    override fun A(node: ij.d_2) = visitChildren(node)

    override fun h(node: ij.g_2) = visitChildren(node)

    override fun f(node: ij.h_2) = visitChildren(node)

    override fun o(node: ij.f_2) = visitChildren(node)

    override fun y(node: ij.v_2) = visitChildren(node)

    override fun r(node: ij.q_2) = visitChildren(node)

    override fun b(node: ij.x_2) = visitChildren(node)

    override fun C(node: ij.n_2) = visitChildren(node)

    override fun B(node: ij.b_2) = visitChildren(node)

    override fun F(node: ij.u_2) = visitChildren(node)

    open fun visitChildren(parent: Q3.f_2) {
        // The next sibling is read before the child is visited
        var child = parent.c as Q3.f_2?
        while (child != null) {
            // Because next is taken before child.a(this), anything that visit does to child.f does
            // not change which node is visited next.
            val next = child.f as Q3.f_2?
            child.a(this)
            child = next
        }
    }

    companion object {
        @JvmStatic
        fun SharedPrefsStore.getIntPreference(key: String): Int? {
            return get(key, MapValueConverter.INT)?.let { it as Int }
        }

        @JvmStatic
        fun SharedPrefsStore.setIntPreference(key: String, integer: Int?) {
            put(key, integer, MapValueConverter.INT)
        }
    }
}
