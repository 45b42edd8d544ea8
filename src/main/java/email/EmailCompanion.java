/*
 * Final class without members; EmailNavigation holds one shared instance.
 */
package email;

public final class EmailCompanion {
}
