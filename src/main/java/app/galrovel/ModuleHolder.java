/*
 * Declares an empty final class with no fields or methods.
 */
package app.galrovel;

public final class ModuleHolder {
}
