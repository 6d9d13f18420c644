/*
 * Receiver that hands each broadcast to a ReflectionTask coroutine on the shared DatabaseHolder
 * scope, passing it the holder, the context and the pending result.
 */
package cz.garterex.why.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.ContainerProvider;
import unnamed.DatabaseHolder;
import unnamed.ReflectionTask;

public final class ReflectionReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        // goAsync keeps the broadcast alive after onReceive returns; ReflectionTask holds the
        // PendingResult and must call finish on it.
        BroadcastReceiver.PendingResult pendingResult = goAsync();
        DatabaseHolder container = ContainerProvider.getContainer(context);
        BuildersKt.launch(container.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReflectionTask(container, context, pendingResult));
    }
}
