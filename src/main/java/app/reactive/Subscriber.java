/*
 * Declares the four callbacks a Subscriber receives: subscription, items, error and completion.
 */
package app.reactive;

public interface Subscriber {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(Object item);

    void onSubscribe(Subscription subscription);
}
