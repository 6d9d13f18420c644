/*
 * A disposable-effect result that, when disposed, unregisters its listener from the sensor
 * manager. Pairing it with the effect that registered the listener stops sensor callbacks once the
 * effect leaves composition.
 */
package unnamed;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

public final class SensorUnregisterHandle implements DisposableEffectResult {
    public final SensorEventListener listener;
    public final SensorManager sensorManager;

    public SensorUnregisterHandle(DisposableEffectScope scope, SensorManager sensorManager, SensorEventListener listener) {
        this.sensorManager = sensorManager;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        // Unregisters the listener from every sensor it was registered for with this manager.
        this.sensorManager.unregisterListener(this.listener);
    }
}
