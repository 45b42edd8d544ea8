/*
 * Immutable holder for one int, fixed once by the constructor.
 */
package app.codes;

public class Code {
    public final int value;

    public Code(int value) {
        this.value = value;
    }
}
