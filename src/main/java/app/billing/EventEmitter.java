/*
 * One-argument callback that reports a tap on a terms row. It resolves the BasketAdapter through a
 * weak reference and pushes a TermsEvent with the item's terms URL into the adapter's changes
 * subject. Both case indexes do exactly the same.
 */
package app.billing;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

public final class EventEmitter implements Function1 {

    public final int caseIndex;
    public final WeakReference viewRef;
    public final TermsItem event;

    public EventEmitter(WeakReference weakReference, TermsItem billing, int i) {
        this.caseIndex = i;
        this.viewRef = weakReference;
        this.event = billing;
    }

    @Override
    public final Object invoke(Object obj) {
        int caseIndex = this.caseIndex;
        ((Integer) obj).intValue();
        switch (caseIndex) {
            case 0:
                // The weak reference lets the adapter be collected. Once it is, or while changes
                // is null, the tap is dropped without error.
                BasketAdapter adapter = (BasketAdapter) this.viewRef.get();
                if (adapter != null) {
                    PublishSubject publishSubject = adapter.changes;
                    if (publishSubject != null) {
                        publishSubject.onNext(new TermsEvent(this.event.termsUrl));
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                BasketAdapter adaptar2 = (BasketAdapter) this.viewRef.get();
                if (adaptar2 != null) {
                    PublishSubject publishSubject2 = adaptar2.changes;
                    if (publishSubject2 != null) {
                        publishSubject2.onNext(new TermsEvent(this.event.termsUrl));
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
