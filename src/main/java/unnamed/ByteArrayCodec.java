/*
 * Serializes byte arrays one element at a time. writeContent emits each byte with its index.
 * Decoding starts from a ByteArrayBuilder seeded by toBuilder, and readElement then reads one byte
 * at a time into it.
 */
package unnamed;

public final class ByteArrayCodec extends PrimitiveArrayCodec {
   public static final ByteArrayCodec INSTANCE = new ByteArrayCodec(ByteCodec.INSTANCE);

   public ByteArrayCodec(ElementSerializer serializer) {
      super(serializer);
   }

   @Override
   public final int collectionSize(Object value) {
      byte[] bytes = (byte[]) value;
      return bytes.length;
   }

   @Override
   public final void readElement(CompositeReader reader, int index, Object builder) {
      ByteArrayBuilder arrayBuilder = (ByteArrayBuilder) builder;
      byte element = reader.readByte();
      ArrayBuilders.grow(arrayBuilder);
      // grow runs first so the buffer has room, and the post-increment moves position so the next
      // element lands after this one.
      arrayBuilder.buffer[arrayBuilder.position++] = element;
   }

   @Override
   public final Object toBuilder(Object value) {
      byte[] bytes = (byte[]) value;
      ByteArrayBuilder builder = new ByteArrayBuilder();
      builder.buffer = bytes;
      // With position at the array's length, the builder starts out full, so decoded bytes are
      // appended after the existing ones.
      builder.position = bytes.length;
      builder.ensureCapacity(10);
      return builder;
   }

   @Override
   public final Object empty() {
      return new byte[0];
   }

   @Override
   public final void writeContent(CompositeWriter writer, Object value, int size) {
      byte[] bytes = (byte[]) value;
      // Only the first size bytes are written, so size must not exceed the array's length.
      for (int index = 0; index < size; index++) {
         byte element = bytes[index];
         writer.beginElement(this.descriptor, index);
         writer.writeByte(element);
      }
   }
}
