/*
 * Three-argument composable lambda whose variant byte, fixed at construction, picks which button
 * content to emit. Variants 0, 1 and 2 each draw one string resource as text in the palette's text
 * color. Any other variant draws a vector path icon in the palette's icon color, followed by a
 * padded text label. Each branch first asks the composer whether to run, skips to the end of the
 * current group if not, and returns Unit either way.
 */
package unnamed;

public final class IconLambda implements Function3
{
    /**
     * Selects the branch in invoke: 0, 1 and 2 give single text labels, and every other value
     * gives the icon-and-label layout.
     */
    public final    byte   variant;
    /**
     * Supplies textColor for the label-only branches and iconColor for the icon branch.
     */
    public final    ColorPalette theme;

    public IconLambda(ColorPalette e, byte i)
    {
        variant = i;
        theme   =   e;
    }

    /**
     * Casts the arguments to a button content scope, a composer and an int of change flags;
     * getClass on the scope throws NullPointerException if it is null, and the scope is not
     * otherwise used.
     */
    @Override
    public final Object invoke(Object a, Object composer, Object changed)
    {
        switch(variant)
        {
            case 0: {
                ButtonContentScope content = (ButtonContentScope)a;

                final int i = 1;
                Composer button = (Composer)composer;
                int         calc = (Integer)changed;
                content.getClass();

                // The first argument is bit 0 of the flags. The second is false only when bit 4 is
                // set and bit 0 is clear: calc 16 gives false, while calc 17 and calc 0 give true.
                if (button.shouldExecute(calc & 0x1, ((calc & 17) != 16) ? (i==1) : (i==0)))
                {
                    // The string is looked up by resource id through the composer and drawn in
                    // theme.textColor; the final int is a mask passed straight to the text call.
                    TextComponent.text(
                          ResourceLookup.stringResource(2131427439, (Composer)composer),
                          null,
                          theme.textColor,
                          0L,
                          0L,
                          null,
                          0L,
                          0,
                          false,
                          0,
                          0,
                          null,
                          (Composer)composer,
                          0,
                          0,
                          262138);
                }
                else
                {
                    (((Composer)composer)).skipToGroupEnd();
                }
                // Unit is returned whether the text was emitted or the group was skipped.
                return Unit.INSTANCE;
            }
            // Same gate and text call as variant 0; only the string resource id differs.
            case 1:
            {
                ButtonContentScope value = (ButtonContentScope)a;

                final int i2 = 1;
                Composer button2 = (Composer)composer;
                int i3 = (Integer)changed;
                value.getClass();

                if (button2.shouldExecute((i3 & 0x1), ((i3 & 17) != 16) ? (i2==1) : (i2==0)))
                {
                    TextComponent.text(
                          ResourceLookup.stringResource(2131427441, (Composer)composer),
                          null,
                          theme.textColor,
                          0L,
                          0L,
                          null,
                          0L,
                          0,
                          false,
                          0,
                          0,
                          null,
                          (Composer)composer,
                          0,
                          0,
                          262138);
                }
                else
                {
                    (((Composer)composer)).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same as the other label variants, with a third resource id.
            case 2:
            {
                ButtonContentScope value = (ButtonContentScope)a;

                final int i4 = 1;
                Composer button3 = (Composer)composer;
                int i5 = (Integer)changed;
                value.getClass();

                if (button3.shouldExecute((i5 & 0x1), ((i5 & 17) != 16) ? (i4 == 1) : (i4 == 0)))
                {
                    TextComponent.text(ResourceLookup.stringResource(2131427463,
                                    (Composer)composer),
                                    null,
                                    theme.textColor,
                                    0L,
                                    0L,
                          null,
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                          null,
                          (Composer)composer,
                                    0,
                                    0,
                                    262138);
                }
                else
                {
                    (((Composer)composer)).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Reached by every variant value other than 0, 1 and 2.
            default:
            {
                ButtonContentScope dialog = (ButtonContentScope)a;
                final int i7 = 1;
                Composer dialogComposer = (Composer)composer;
                int flags = (Integer)changed;
                dialog.getClass();

                if (dialogComposer.shouldExecute((flags & 0x1), ((flags & 17) != 16) ? (i7 == 1) : (i7 == 0)))
                {
                    // The path icon is emitted in theme.iconColor before the label, so the icon
                    // comes first in the content.
                    CoroutineLauncher.pathIcon("M4 9h13v5a5 5 0 0 1-5 5H9a5 5 0 0 1-5-5V9z M17 11h1.5a2.5 2.5 0 0 1 0 5H17 M8 3v2 M12 3v2",
                           theme.iconColor,
                           null,
                           18f,
                          0f,
                         (Composer)composer,
                             3078,
                               20);
                    // Unlike the other branches, this label passes 0L instead of theme.textColor.
                    // It also uses a padding modifier with 6f as its first value and a
                    // TextAlignValue of 3.
                    TextComponent.text(ResourceLookup.stringResource(2131427507,
                                   (Composer)composer),
                                   Paddings.padding(ModifierRoot.INSTANCE, 6f, 0f, 0f, 0f, 14),
                                   0L,
                                   0L,
                                   0L,
                          new TextAlignValue(3),
                                   0L,
                                   0,
                                   false,
                                   0,
                                   0,
                          null,
                          (Composer)composer,
                               48,
                                   0,
                               261116);
                }
                else
                {
                    (((Composer)composer)).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
