/*
 * Holds a source, a string key and a payload handler together.
 */
package unnamed;

public final class TaggedRequest {
   public final PayloadHandler handler;
   public final String key;
   public final RequestSource source;

   public TaggedRequest(RequestSource source, String key, PayloadHandler handler) {
      // A null key is rejected with NullPointerException; source and handler are not checked.
      key.getClass();
      this.source = source;
      this.key = key;
      this.handler = handler;
   }
}
