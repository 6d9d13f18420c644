/*
 * Element that creates (g) and updates (h) an r51 node from a painter and an optional color
 * filter, while intrinsic sizing, alignment, content scale and alpha are fixed at true, c3.k, qr.a
 * and 1.0. Equality, hashing and toString reflect those fixed values, so only painter and
 * colorFilter tell two elements apart.
 */
package unnamed;

final class PainterElement extends qu0 {
    public final p51 painter;
    public final hg colorFilter;

    public PainterElement(final p51 painter, final hg colorFilter) {
        this.painter = painter;
        this.colorFilter = colorFilter;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PainterElement)) {
            return false;
        }
        final PainterElement painterElement = (PainterElement) o;
        if (!rj0.p(this.painter, painterElement.painter)) {
            return false;
        }
        final fg k = c3.k;
        return k.equals(k) && Float.compare(1.0F, 1.0F) == 0 && rj0.p(this.colorFilter, painterElement.colorFilter);
    }

    @Override
    public final lu0 g() {
        final fg k = c3.k;
        final r51 node = new r51();
        node.t = this.painter;
        node.u = true;
        node.v = k;
        node.w = qr.a;
        node.x = 1.0F;
        node.y = this.colorFilter;
        return node;
    }

    @Override
    public final void h(final lu0 modifierNode) {
        final r51 node = (r51) modifierNode;
        final boolean sizeToIntrinsics = node.u;
        final p51 painter = this.painter;
        // The node is invalidated unless it already sized to intrinsics and the intrinsic size is unchanged.
        final int invalidate = sizeToIntrinsics && ur1.a(node.t.d(), painter.d()) ? 0 : 1;
        // The node's fields are overwritten only after invalidate is computed, because that test
        // reads the node's previous painter.
        node.t = painter;
        node.u = true;
        node.v = c3.k;
        node.w = qr.a;
        node.x = 1.0F;
        node.y = this.colorFilter;
        if (invalidate != 0) {
            iu.E(node);
        }
        // pt.A runs on every update, whether or not iu.E was called.
        pt.A(node);
    }

    @Override
    public final int hashCode() {
        int result = ec1.c(this.painter.hashCode() * 31, 31, true);
        result = (Float.hashCode(0.0f) + Float.hashCode(0.0f) * 31 + result) * 31;
        result = ec1.a(1.0f, (qr.a.hashCode() + result) * 31, 31);
        final hg colorFilter = this.colorFilter;
        int hashCode;
        // A null colorFilter adds 0, so elements without a filter still hash in line with equals.
        if (colorFilter == null) {
            hashCode = 0;
        }
        else {
            hashCode = colorFilter.hashCode();
        }
        return result + hashCode;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PainterElement(painter=");
        sb.append(this.painter);
        final fg k = c3.k;
        // The fixed settings are written as literals, except alignment and contentScale, which
        // print their objects.
        sb.append(", sizeToIntrinsics=true, alignment=");
        sb.append(k);
        sb.append(", contentScale=");
        sb.append(qr.a);
        sb.append(", alpha=1.0, colorFilter=");
        sb.append(this.colorFilter);
        sb.append(')');
        return sb.toString();
    }
}
