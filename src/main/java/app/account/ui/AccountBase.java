/*
 * Empty abstract base type in the account UI package; it declares no members.
 */
package app.account.ui;

public abstract class AccountBase {}
