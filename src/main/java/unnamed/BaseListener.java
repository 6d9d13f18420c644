package unnamed;

/**
 * No-op implementation of {@link ListenerBase}.
 */
public class BaseListener extends ListenerBase {
   /**
    * Subclasses override only the events they need.
    */
   @Override
   public void onEvent(ListenerEvent event) {
   }
}
