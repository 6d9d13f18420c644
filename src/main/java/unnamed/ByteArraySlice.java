/*
 * Represents a window of length bytes starting at offset inside a shared array, without copying
 * the array. Reads, hashing, copying and sub-slicing all shift their indexes by offset, and
 * sub-slices share the same backing array.
 */
package unnamed;

public final class ByteArraySlice extends il {
   public final byte[] data;
   public final int offset;
   public final int length;

   public ByteArraySlice(byte[] data, int offset, int length) {
      // The range is checked through il.a, the same call i uses for sub-slices, before any field
      // is set.
      il.a(offset, offset + length, data.length);
      this.data = data;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final void d(byte[] dst, int count) {
      System.arraycopy(this.data, this.offset, dst, 0, count);
   }

   @Override
   public final boolean e(il other) {
      boolean literal = other instanceof jl;
      // Any other kind of il is asked to compare itself against this slice instead.
      if (!literal && !(other instanceof ByteArraySlice)) {
         return other.e(this);
      }
      int otherSize = other.size();
      int length = this.length;
      if (length > otherSize) {
         throw new IllegalArgumentException("Length too large: " + length + length);
      }
      if (length > other.size()) {
         throw new IllegalArgumentException("Ran off end of other: 0, " + length + ", " + other.size());
      }
      byte[] data = this.data;
      int offset = this.offset;
      // Compares this slice's bytes with the start of the other content; e.g. a 3-byte slice at
      // offset 5 checks data[5..7] against the other's bytes 0..2.
      if (literal) {
         return il.h(data, offset, ((jl) other).h, 0, length);
      }
      if (other instanceof ByteArraySlice) {
         ByteArraySlice slice = (ByteArraySlice) other;
         return il.h(data, offset, slice.data, slice.offset, length);
      }
      return other.i(0, length).equals(this.i(offset, length + offset));
   }

   @Override
   public final byte f(int index) {
      return this.data[this.offset + index];
   }

   @Override
   public final int g(int hash, int count) {
      return rn0.b(hash, this.data, this.offset, count);
   }

   @Override
   public final il i(int beginIndex, int endIndex) {
      int length = il.a(beginIndex, endIndex, this.length);
      // An empty range returns the shared il.f rather than a new zero-length slice.
      if (length == 0) {
         return il.f;
      }
      return new ByteArraySlice(this.data, this.offset + beginIndex, length);
   }

   @Override
   public final void k(ba buffer) {
      buffer.D(this.data, this.offset, this.length);
   }

   @Override
   public final int size() {
      return this.length;
   }
}
