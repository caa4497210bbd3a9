/*
 * Coroutine body that sets a boolean MutableState to true as soon as it runs, with no suspension
 * point before that. create copies the captured state into a fresh instance, and invoke creates
 * one and runs it at once.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class SwitchStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public SwitchStateCoroutine(MutableState state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SwitchStateCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SwitchStateCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows the exception if the coroutine is resumed with a failure, before
        // the state is touched.
        ResultKt.throwOnFailure(result);
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public final MutableState state;
}
