/*
 * Deferred action that sends the KeyLocationItem's id into the adapter's events stream when
 * invoked: kind 0 emits DeletePressed, every other kind emits EditPressed, and both return
 * ug.q_2.a.
 */
package app.favourites.manage;

import Ig.a_2;

public final class RoutedAction implements a_2 {
    public final int kind;
    public final ManageFavouritesAdapter owner;
    public final KeyLocationItem header;

    public RoutedAction(ManageFavouritesAdapter owner, KeyLocationItem header, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.header = header;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                owner.events.onNext(new DeletePressed(header.id));
                return ug.q_2.a;
            default:
                owner.events.onNext(new EditPressed(header.id));
                return ug.q_2.a;
        }
    }
}
