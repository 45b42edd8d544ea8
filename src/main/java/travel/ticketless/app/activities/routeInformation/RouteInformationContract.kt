/*
 * Declares the three route information destinations as serializable singleton objects nested under
 * Screen. Each destination gives itself a fixed equality, hash code and printed name.
 */
package travel.ticketless.app.activities.routeInformation

import kotlinx.serialization.Serializable
import screens.NavigationScreen

/**
 * The destinations of the route information screen's navigation graph (LambdaDispatcher case 11).
 * [Serializable] builds each destination's serializer lazily on the first serializer() call and
 * caches it: under PUBLICATION, racing threads may each build it, but all callers get one value.
 */
interface RouteInformationContract {

    interface Screen {

        @Serializable
        object RouteInformation : NavigationScreen() {

            /**
             * Any instance of this type counts as equal, not only the same reference.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is RouteInformation) {
                    return false
                }
                return true
            }

            /**
             * The hash code is a fixed constant, which agrees with equals because all instances
             * are equal.
             */
            override fun hashCode(): Int {
                return 684851864
            }

            /**
             * This is the name the destination prints as.
             */
            override fun toString(): String {
                return "RouteInformation"
            }
        }

        @Serializable
        object RouteMap : NavigationScreen() {

            /**
             * Any instance of this type counts as equal, not only the same reference.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is RouteMap) {
                    return false
                }
                return true
            }

            /**
             * The hash code is a fixed constant, which agrees with equals because all instances
             * are equal.
             */
            override fun hashCode(): Int {
                return -412655928
            }

            override fun toString(): String {
                return "RouteMap"
            }
        }

        @Serializable
        object RouteTimetable : NavigationScreen() {

            /**
             * Any instance of this type counts as equal, not only the same reference.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is RouteTimetable) {
                    return false
                }
                return true
            }

            /**
             * The hash code is a fixed constant, which agrees with equals because all instances
             * are equal.
             */
            override fun hashCode(): Int {
                return -1125738099
            }

            override fun toString(): String {
                return "RouteTimetable"
            }
        }
    }
}
