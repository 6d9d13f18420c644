/*
 * Draws one of several path icons, chosen by kind, as a two-argument composable callback. Each
 * call takes a UiComposer and an Integer change mask, and asks the composer whether to render. If
 * it should, the call passes an SVG-style path string and a tint from the shared IconPalette to
 * PathIcon.draw; otherwise it skips the composer's current group.
 */
package unnamed;

public final class IconDrawer implements TwoArgFunction {

    /**
     * Cases 0 to 5 each have their own branch in invoke; any other value falls through to the
     * default branch.
     */
    public final byte kind;

    public IconDrawer(IconPalette icons, byte kind) {
        this.kind = kind;
        this.icons = icons;
    }


    /**
     * Read on every invoke to pick the tint for the chosen path.
     */
    public final IconPalette icons;

    @Override
    public final Object invoke(Object o, Object o1) {
        switch(this.kind) {
        case 0: {
            // o must be a UiComposer and o1 an Integer, or the cast throws ClassCastException; a
            // null o1 throws NullPointerException when unboxed.
            final UiComposer $composer = (UiComposer) o;
            final int $changed = (Integer) o1;

            // Passes bit 0 of the mask and whether the low two bits differ from 2; for example, 2
            // gives (0, false) and 3 gives (1, true).
            if($composer.shouldRender($changed & 1, ($changed & 3) != 2)) {
                // A horizontal stroke from x 19 to x 5 with a chevron whose tip is at x 5, forming
                // a left-pointing arrow.
                String d = "M19 12H5 M11 6l-6 6 6 6";

                PathIcon.draw(d, this.icons.defaultTint, null, 0.0f, 0.0f, $composer, 6, 28);
            } else {
                // Without rendering, the composer jumps past this group instead of drawing.
                $composer.skipToGroupEnd();
            }

            // Each branch returns Unit.INSTANCE because the callback produces no value.
            return Unit.INSTANCE;
        }
        case 1: {
            final UiComposer $composer = (UiComposer) o;
            final int $changed = (Integer) o1;

            if($composer.shouldRender($changed & 1, ($changed & 3) != 2)) {
                // The mirror of case 0: a right-pointing arrow, drawn with the accent tint
                // instead.
                String d = "M5 12h14 M13 6l6 6-6 6";

                PathIcon.draw(d, this.icons.accentTint, null, 0.0f, 0.0f, $composer, 6, 28);
            } else {
                $composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
        case 2: {
            final UiComposer $composer = (UiComposer) o;
            final int $changed = (Integer) o1;

            if($composer.shouldRender($changed & 1, ($changed & 3) != 2)) {
                // A rounded rectangle spanning x 5 to 19 and y 5 to 21, plus a separate bar at y 3
                // from x 8 to 16.
                String d = "M10 5h4a5 5 0 0 1 5 5v6a5 5 0 0 1-5 5h-4a5 5 0 0 1-5-5v-6a5 5 0 0 1 5-5z M8 3h8";

                PathIcon.draw(d, this.icons.defaultTint, null, 0.0f, 0.0f, $composer, 6, 28);
            } else {
                $composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
        case 3: {
            final UiComposer $composer = (UiComposer) o;
            final int $changed = (Integer) o1;
            if($composer.shouldRender($changed & 1, ($changed & 3) != 2)) {
                String d = "M12 5v14 M5 12h14";
                // Unlike the arrow branches, this draw passes non-zero float arguments and
                // different trailing int arguments.
                PathIcon.draw(d, this.icons.accentTint, null, 26.0f, 2.4f, $composer, 27654, 4);
            } else {
                $composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
        case 4: {
            final UiComposer $composer = (UiComposer) o;
            final int $changed = (Integer) o1;

            if($composer.shouldRender($changed & 1, ($changed & 3) != 2)) {
                String d = "M4 20h4L19 9l-4-4L4 16v4z";

                // The only branch that uses the palette's editTint.
                PathIcon.draw(d, this.icons.editTint, null, 18.0f, 0.0f, $composer, 3078, 20);
            } else {
                $composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
        case 5: {
            final UiComposer $composer = (UiComposer) o;
            final int $changed = (Integer) o1;

            if($composer.shouldRender($changed & 1, ($changed & 3) != 2)) {
                // Same path and tint as case 0, so kinds 0 and 5 draw identical icons.
                String d = "M19 12H5 M11 6l-6 6 6 6";

                PathIcon.draw(d, this.icons.defaultTint, null, 0.0f, 0.0f, $composer, 6, 28);
            } else {
                $composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
        default: {
            final UiComposer $composer = (UiComposer) o;
            final int $changed = (Integer) o1;

            if($composer.shouldRender($changed & 1, ($changed & 3) != 2)) {
                // A closed polygon of points alternating between two radii around (12,12), giving
                // a toothed ring, plus a radius-3 circle centred at (12,12).
                String d = "M19.39 10.23 L21.91 10.67 L21.91 13.33 L19.39 13.77 L18.48 15.97 L19.95 18.07 L18.07 19.95 L15.97 18.48 L13.77 19.39 L13.33 21.91 L10.67 21.91 L10.23 19.39 L8.03 18.48 L5.93 19.95 L4.05 18.07 L5.52 15.97 L4.61 13.77 L2.09 13.33 L2.09 10.67 L4.61 10.23 L5.52 8.03 L4.05 5.93 L5.93 4.05 L8.03 5.52 L10.23 4.61 L10.67 2.09 L13.33 2.09 L13.77 4.61 L15.97 5.52 L18.07 4.05 L19.95 5.93 L18.48 8.03Z M12 9a3 3 0 1 1 0 6a3 3 0 1 1 0-6z";
                PathIcon.draw(d, this.icons.defaultTint, null, 0.0f, 0.0f, $composer, 6, 28);
            } else {
                $composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
    }
    }
}
