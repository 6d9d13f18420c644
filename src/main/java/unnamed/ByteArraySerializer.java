/*
 * Serializes byte arrays element by element. writeTo emits each byte after an element marker with
 * its index. Reading appends decoded bytes into a growable ByteArrayBuilder obtained from
 * newBuffer.
 */
package unnamed;

public final class ByteArraySerializer extends PrimitiveArraySerializer {
    /**
     * Shared instance built with the byte element serializer.
     */
    public static final ByteArraySerializer INSTANCE;

    static {
        INSTANCE = new ByteArraySerializer(ByteSerializer.INSTANCE);
    }

    public ByteArraySerializer(ElementSerializer descriptor) {
        super(descriptor);
    }

    @Override
    public final int sizeOf(Object data) {
        byte[] size = (byte[]) data;
        return size.length;
    }

    @Override
    public final PrimitiveArrayBuilder newBuffer() {
        // The builder starts with room for 10 bytes at position 0, and ensureCapacity handles
        // growth when readInto appends.
        byte[] buffer = new byte[10];
        ByteArrayBuilder container = new ByteArrayBuilder();
        container.buffer = buffer;
        container.position = 0;
        return container;
    }

    @Override
    public final void readInto(ListUtils dec, int ind,
                               Object builder) {
        ByteArrayBuilder byteBuilder = (ByteArrayBuilder) builder;
        byte value = dec.decodeByte();
        // Capacity is ensured before the store, so the write at the current position lands inside
        // the buffer.
        PrimitiveArrayBuilder.ensureCapacity(byteBuilder);
        byte element = value;
        byte[] buffer = byteBuilder.buffer;
        // Takes the current position as the index and then advances it. With position 3, the byte
        // goes to index 3 and position becomes 4.
        int size = byteBuilder.position++;
        buffer[size] = element;
    }

    @Override
    public final void writeTo(ElementEncoder encoder, Object data,
                              int size) {
        byte[] bytes = (byte[]) data;
        // Writes only the first size bytes, so a larger array is truncated to size.
        for (int i = 0; i < size; ++i) {
            byte element = bytes[i];
            encoder.encodeElement(this.descriptor, i);
            encoder.encodeByte(element);
        }
    }
}
