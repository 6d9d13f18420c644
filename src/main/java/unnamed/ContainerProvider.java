/*
 * Reaches the app container from any Context by casting the application context to WhyApp.
 */
package unnamed;

import android.content.Context;

import cz.garterex.why.WhyApp;

/** The app's container, from any of its contexts. */
public final class ContainerProvider {
    public static DatabaseHolder getContainer(Context context) {
        return ((WhyApp) context.getApplicationContext()).getContainer();
    }
}
