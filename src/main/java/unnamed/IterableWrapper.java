/*
 * Adapts one of three sources to Iterable, chosen by kind. Kind 0 wraps an ArrayHolder's items as
 * a list, kind 1 iterates a NodeSequence, and any other value treats the source as an
 * EnumEntryList.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Iterable, MappedMarker {
   public final Object source;
   public final byte kind;

   @Override
   public final Iterator iterator() {
      switch(this.kind) {
         case 0:
            // The source must match the kind, or the cast throws ClassCastException.
            return new EnumIterator(ArrayUtils.asList((Object[])((ArrayHolder)this.source).items));
         case 1:
            NodeSequence sequence = (NodeSequence)this.source;
            return new NodeSequenceIterator(sequence);
         default:
            return new EnumIterator((EnumEntryList)this.source);
      }
   }

   public IterableWrapper(Object source, byte kind) {
      this.kind = kind;
      this.source = source;
   }
}
