/*
 * Receiver that acts only on a boot-completed or package-replaced broadcast, and only while
 * Settings.canDrawOverlays grants overlay permission; any other action, or no permission, does
 * nothing.
 */
package cz.garterex.why.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TimeUtils;

public final class BootReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // getClass throws NullPointerException on a null argument, so these two calls act as
        // non-null checks.
        context.getClass();
        intent.getClass();
        if ((Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) && Settings.canDrawOverlays(context)) {
            // Starts the service, or posts the "service stopped" notification when a start is refused.
            TimeUtils.showServiceStoppedNotification(context);
        }
    }
}
