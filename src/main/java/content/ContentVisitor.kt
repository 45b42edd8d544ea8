package content

import app.banner.TravelTokenListProgressContent

/**
 * Visits a piece of content handed to it ([app.banner.DispatchFunction] case 0 passes the content
 * its callback captured).
 */
interface ContentVisitor {
    fun visit(content: TravelTokenListProgressContent)
}
