/*
 * Abstract holder whose only member is a static, eagerly created EmailCompanion.
 */
package email;

public abstract class EmailNavigation {
    public static final EmailCompanion Companion = new EmailCompanion();
}
