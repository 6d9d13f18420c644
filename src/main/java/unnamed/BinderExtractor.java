/*
 * Reads an IBinder from a Bundle-backed decoder at the decoder's current key. It fails when the
 * value is missing or when the decoder is of any other kind.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

public abstract class BinderExtractor implements SerialCodec {
    public static final ClassDescriptor BINDER_DESCRIPTOR = DescriptorFactory.create("android.os.IBinder", new DescriptorSpec[0]);

    /**
     * Works only for BundleDecoder. Any other decoder goes to ErrorHelpers.raise with a message
     * built from the binder descriptor's serial name. The key.getClass() call throws
     * NullPointerException when no current key is set.
     */
    public static IBinder deserializeNonNull(ValueDecoder decoder) {
        if (decoder instanceof BundleDecoder) {
            BundleDecoder bundleDecoder = (BundleDecoder)decoder;
            Bundle bundle = bundleDecoder.bundle;
            String key = bundleDecoder.currentKey;
            key.getClass();
            IBinder binder = bundle.getBinder(key);
            if (binder != null) {
                return binder;
            } else {
                // A missing or null binder is reported through throwMissingKey, and the throw
                // after it ends this path if that call returns.
                SerializationUtil.throwMissingKey(key);
                throw null;
            }
        } else {
            ErrorHelpers.raise(EffectRunner.describeUnsupported(decoder, BINDER_DESCRIPTOR.serialName));
            return null;
        }
    }
}
