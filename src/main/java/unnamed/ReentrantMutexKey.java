/*
 * Key standing for one m21: two keys match when do0.m accepts their mutexes, and the hash comes
 * from the mutex.
 */
package unnamed;

public final class ReentrantMutexKey implements jw {
   public final m21 mutex;

   public ReentrantMutexKey(m21 mutex) {
      this.mutex = mutex;
   }

   @Override
   public final int hashCode() {
      return this.mutex.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReentrantMutexKey)) {
         return false;
      } else {
         return do0.m(this.mutex, ((ReentrantMutexKey) other).mutex);
      }
   }

   @Override
   public final String toString() {
      return "ReentrantMutexContextKey(mutex=" + this.mutex + ")";
   }
}
