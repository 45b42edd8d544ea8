/*
 * Lets the holder cancel a subscription or request a number of items.
 */
package app.reactive;

public interface Subscription {
    void cancel();

    void request(long items);
}
