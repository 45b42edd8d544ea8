/*
 * combineState turns a sign test and a flag test into a code from 0 to 3; singleFromSuspend wraps
 * a Function2 block, through SignInCallback with EmptyCoroutineContext, in an RxJava SingleCreate.
 */
package app.util2;

import io.reactivex.rxjava3.internal.operators.single.SingleCreate;

import kotlin.coroutines.EmptyCoroutineContext;

import app.signin.SignInCallback;
import fonts.BitFlags;
import fonts.FlagReader;
import kotlin.jvm.functions.Function2;

public abstract class SingleCreateUtils {

    public static final int combineState(FlagReader reader, int bits) {
        int positive = reader.read(FlagReader.KEY) >= 0 ? 1 : 0;
        boolean hasBits = BitFlags.hasFlag(bits, 1);
        // For example, read(KEY) = -1 with flag 1 set gives 2, and 0 with it set gives 3.
        if (hasBits && positive != 0) {
            return 3;
        } else if (positive != 0) {
            return 1;
        } else {
            return hasBits ? 2 : 0;
        }
    }

    public static SingleCreate singleFromSuspend(Function2 block) {
        return new SingleCreate<>(new SignInCallback(
                EmptyCoroutineContext.INSTANCE,
                block
        ));
    }
}
