/*
 * Serializes a List of Parcelable into an Android Bundle under the key held by the encoder or
 * decoder. deserialize reads the stored list back and reports a missing key through MissingValues.
 * Both directions check the encoder or decoder type and otherwise report a mismatch through
 * SerializationErrors, naming the descriptor's serial name.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableListSerializer implements ValueSerializer {
  public static final ParcelableListSerializer INSTANCE = new ParcelableListSerializer();
  /**
   * The serial name string identifies this serializer in mismatch messages.
   */
  public static final NamedDescriptor listDescriptor = SharedUtils.serialDescriptor("kotlin.collections.List<android.os.Parcelable>", new TypeDescriptor[0]);

  @Override
  public final void serialize(BundleEncoder writer, Object value) {
    putList(writer, (List) value);
  }

  @Override
  public final TypeDescriptor descriptor() {
    return listDescriptor;
  }

  @Override
  public final ArrayList deserialize(ArrayBase decoder) {
    ArrayList list;
    if (decoder instanceof BundleDecoder) {
      BundleDecoder deserializationArgs = (BundleDecoder) decoder;
      Bundle bundle = deserializationArgs.bundle;
      String str = deserializationArgs.key;
      ClassKey classKey = ReflectionHelper.classKeyOf(Parcelable.class);
      str.getClass();
      Class cls = classKey.javaClass;
      cls.getClass();
      // From API 34 the class-typed Bundle getter is used; older releases use the untyped one.
      if (Build.VERSION.SDK_INT >= 34) {
        list = BundleApi34.getParcelableArrayList(bundle, str, cls);
      } else {
        list = bundle.getParcelableArrayList(str);
      }
      // A null result, meaning no list is stored under the key, is reported as a missing key.
      if (list != null) {
        return list;
      }
      MissingValues.throwMissingKey(str);
      throw null;
    }
    SerializationErrors.fail(Builders.decoderMismatch(listDescriptor.serialName, decoder));
    return null;
  }

  public final void putList(BundleEncoder writer, List list) {
    list.getClass();
    if (writer instanceof BundleEncoder) {
      Bundle bundle = writer.bundle;
      String str = writer.key;
      str.getClass();
      // Stores the list as an ArrayList via CollectionUtils.toArrayList under the encoder's key.
      bundle.putParcelableArrayList(str, CollectionUtils.toArrayList(list));
      return;
    }
    SerializationErrors.fail(Builders.encoderMismatch(listDescriptor.serialName, writer));
  }
}
