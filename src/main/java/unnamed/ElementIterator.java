/*
 * Walks an ax0 by increasing index and returns one kind of element per step, chosen by
 * iteratorType: 0 wraps the source and index in a new yw0, 1 reads source.e, and any other value
 * reads source.f. Each next call runs b() before reading and c() after advancing. The constructor
 * also runs c() once, after setting up the starting state.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator extends zw0 implements Iterator, kp0
{
    public final byte iteratorType;
    
    public ElementIterator(final ax0 source, final byte iteratorType) {
        super(0);
        this.iteratorType = iteratorType;
        this.h = source;
        // f starts at -1 and afterwards holds the index most recently returned.
        this.f = -1;
        this.g = source.l;
        this.c();
    }
    
    @Override
    public final Object next() {
        final byte iteratorType = this.iteratorType;
        Object o = null;
        switch (iteratorType) {
            case 0: {
                this.b();
                final int index = this.e;
                final ax0 source = (ax0)this.h;
                // Once index reaches source.j, ae.m() is called and null is returned without
                // advancing.
                if (index >= source.j) {
                    ae.m();
                    return null;
                }
                this.e = index + 1;
                this.f = index;
                final Object entry = new yw0(source, index);
                this.c();
                return entry;
            }
            case 1: {
                this.b();
                final int index = this.e;
                final ax0 source = (ax0)this.h;
                if (index >= source.j) {
                    ae.m();
                    return null;
                }
                this.e = index + 1;
                this.f = index;
                o = source.e[index];
                this.c();
                return o;
            }
            default: {
                this.b();
                final int index = this.e;
                final ax0 source = (ax0)this.h;
                if (index >= source.j) {
                    ae.m();
                    return null;
                }
                this.e = index + 1;
                this.f = index;
                final Object[] f = source.f;
                // getClass() throws NullPointerException if source.f is null.
                f.getClass();
                o = f[this.f];
                this.c();
                return o;
            }
        }
    }
}
