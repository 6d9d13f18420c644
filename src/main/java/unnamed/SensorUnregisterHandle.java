package unnamed;

import android.hardware.SensorManager;

public final class SensorUnregisterHandle implements EffectHandle {
    public final SensorListener listener;
    public final SensorManager sensorManager;

    public SensorUnregisterHandle(EffectScope orientationState, SensorManager sensorManager, SensorListener listener) {
        this.sensorManager = sensorManager;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        // This form removes the listener from every sensor it was registered for.
        this.sensorManager.unregisterListener(this.listener);
    }
}
