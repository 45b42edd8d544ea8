/*
 * Empty class with no members, state or behaviour.
 */
package app.account.errors;

public final class SusiFragmentCompanion {}
