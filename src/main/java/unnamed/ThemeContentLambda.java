/*
 * Composable lambda that captures every argument of CoroutineLauncher.launch and calls launch with
 * them when invoked with a composer.
 */
package unnamed;

public final class ThemeContentLambda implements ComposableFunction {
  public final ThemeConfig config;

  public final ValueListener handler;

  public final ModifierChain modifier;

  public final EnterSpec colors;

  public final ExitSpec typography;

  public final ComposableFunction content;

  public final ShapeProvider shape;

  public final boolean enabled;

  public final ComposableContent interactionSource;

  public final int flags;

  /**
   * mask is stored as a short, so bits above the low 16 are dropped; for example, 0x10003 becomes
   * 3.
   */
  public final short mask;

  public ThemeContentLambda(ThemeConfig config, ValueListener handler, ModifierChain modifier, EnterSpec colors, ExitSpec typography, ComposableFunction content, ShapeProvider shape, boolean enabled, ComposableContent interactionSource, int flags, int mask) {
    this.config = config;
    this.handler = handler;
    this.modifier = modifier;
    this.colors = colors;
    this.typography = typography;
    this.content = content;
    this.shape = shape;
    this.enabled = enabled;
    this.interactionSource = interactionSource;
    this.flags = flags;
    this.mask = (short)mask;
  }

  @Override
  public final Object invoke(Object composer, Object unused) {
    CompositionComposer composition = (CompositionComposer)composer;
    // Bit 0 is set before updateChangedFlags is called, so a flags value of 4 becomes 5.
    int updatedFlags = OutlineBase.updateChangedFlags(this.flags | 0x1);
    // The arguments must keep this order to match launch's parameters; the second invoke argument
    // is not used.
    CoroutineLauncher.launch(this.config, this.handler, this.modifier, this.colors, this.typography, this.content, this.shape, this.enabled, this.interactionSource, composition, updatedFlags, this.mask);
    return UnitResult.INSTANCE;
  }
}
