/*
 * Declares a source that accepts a Subscriber through its single subscribe method.
 */
package app.reactive;

public interface Publisher {
    void subscribe(Subscriber subscriber);
}
