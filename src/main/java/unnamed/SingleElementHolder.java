/*
 * Holds one FieldCodec, exposed only through children as a new one-element array per call; read,
 * write and layout throw IllegalStateException.
 */
package unnamed;

public final class SingleElementHolder implements ElementCodec {
    public final FieldCodec element;

    public SingleElementHolder(FieldCodec element) {
        this.element = element;
    }

    @Override
    public final Object read(ArrayBase factory) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final FieldCodec[] children() {
        return new FieldCodec[]{this.element};
    }

    @Override
    public final void write(ValueWriter writer, Object selection) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final CodecLayout layout() {
        throw new IllegalStateException("unsupported");
    }
}
