/*
 * Adapts a Kotlin Function0 to Runnable: run calls the stored action once and discards whatever it
 * returns. The kind chosen at construction only decides how a null action is handled, since every
 * branch invokes the same action.
 */
package app.ui.adapters;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {

    /**
     * Kinds 5 and 6 tolerate a null action and then do nothing; kinds 0 to 4 and any other value
     * call it directly, so a null action throws NullPointerException when run.
     */
    public final int kind;
    public final Function0 action;

    public ActionRunnable(Function0 composeNodeFactory, int kind) {
        this.kind = kind;
        this.action = composeNodeFactory;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            case 3:
                this.action.invoke();
                return;
            case 4:
                this.action.invoke();
                return;
            case 5:
                Function0 composeNodeFactory = this.action;
                if (composeNodeFactory != null) {
                    composeNodeFactory.invoke();
                    return;
                }
                return;
            case 6:
                Function0 optionalAction = this.action;
                if (optionalAction != null) {
                    optionalAction.invoke();
                    return;
                }
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
