/*
 * Final remove(int) and size() forward to removeAt and count, so every AbstractList operation
 * built on size or remove goes through them; both constructors store nothing.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * 将 remove(int) 和 size() 转交给子类实现的列表基类
 */
public abstract class IndexedList extends AbstractList implements List, kp0 {
    public IndexedList() {}

    @Override
    public final Object remove(int i) {
        return removeAt(i);
    }

    @Override
    public final int size() {
        return count();
    }

    public abstract int count();

    public abstract Object removeAt(int index);

    public IndexedList(int i) {}
}
