/*
 * Holds one shared composable lambda built around AgencyDetailsModel.
 */
package app.map.ui;

public abstract class MapComposables {
    public static final androidx.compose.runtime.internal.a_2 MAP_CONTENT = new androidx.compose.runtime.internal.a_2(-1472298986, AgencyDetailsModel.INSTANCE, false);
}
