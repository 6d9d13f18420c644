/*
 * Plays sound effect 0, SoundEffectConstants.CLICK, on the wrapped View and ignores a
 * DeadObjectException, so play does not throw it.
 */
package unnamed;

import android.os.DeadObjectException;
import android.view.View;

public final class ViewSoundPlayer implements SoundPlayer {
  public final View view;

  public ViewSoundPlayer(View view) {
    this.view = view;
  }

  @Override
  public final void play() {
    try {
      // Lets the checked exception below be caught.
      if (false) {
        throw (DeadObjectException) null;
      }
      this.view.playSoundEffect(0);
    } catch (DeadObjectException ignored) {
    }
  }
}
