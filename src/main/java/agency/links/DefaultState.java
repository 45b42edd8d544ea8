/*
 * The single shared UiState value; it carries no data of its own.
 */
package agency.links;

public final class DefaultState extends UiState {
   public static final DefaultState INSTANCE = new DefaultState();
}
