/*
 * Returns the shared gn0.a on every call, creating nothing.
 */
package unnamed;

public final class SerializerProvider {
   public final qp0 serializer() {
      return gn0.a;
   }
}
