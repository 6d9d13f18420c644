/*
 * Holds gl2 entries in a p11 map. releaseEntry removes one key and calls c on that entry's b. d
 * marks every entry and releases those whose c is not positive, walking a copy so that removals
 * from pending cannot disturb the scan.
 */
package unnamed;

public final class ReleaseTracker extends uk2 {
   public final p11 pending;

   public ReleaseTracker() {
      // reads the shared empty-map metadata before the map is created
      long[] emptyMetadata = dr1.a;
      this.pending = new p11();
   }

   public final void releaseEntry(Object key) {
      gl2 entry = (gl2) this.pending.k(key);
      if (entry != null) {
         entry.b.c();
      }

   }

   @Override
   public final void d() {
      p11 pending = this.pending;
      p11 snapshot;
      if (pending.i()) {
         snapshot = dr1.b;
      } else {
         snapshot = new p11(pending.e);
         snapshot.j(pending);
      }

      Object[] values = snapshot.c;
      long[] metadata = snapshot.a;
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
         int group = 0;

         while (true) {
            long slots = metadata[group];
            // skip groups without any occupied slot
            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
               // Every group reads 8 slots except the last, which reads 7; e.g. with 3 metadata
               // words, group 0 covers values 0 to 7 and group 1 covers values 8 to 14.
               int slotCount = 8 - (~(group - lastGroup) >>> 31);

               for (int slot = 0; slot < slotCount; slot++) {
                  // A slot byte with its high bit clear holds an entry.
                  if ((0xffL & slots) < 128L) {
                     gl2 entry = (gl2) values[(group << 3) + slot];
                     entry.d = true;
                     if (entry.c <= 0) {
                        this.releaseEntry(entry.a);
                     }
                  }

                  slots >>= 8;
               }

               if (slotCount != 8) {
                  return;
               }
            }

            if (group == lastGroup) {
               return;
            }

            group++;
         }
      }

   }
}
