/*
 * Final class in the app.util package that declares no members.
 */
package app.util;

public final class Constants {

}
