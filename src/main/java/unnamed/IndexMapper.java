/*
 * Declares four int offset mappings: forward, backward, and one each for start and end positions.
 */
package unnamed;

public interface IndexMapper {
   int mapForward(int offset);

   int mapBackward(int offset);

   int mapStart(int offset);

   int mapEnd(int offset);
}
