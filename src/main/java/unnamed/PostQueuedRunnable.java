/*
 * Under a lock on the shared f5.O0 list, posts a fresh u4 to each of its first b views.
 */
package unnamed;

public final class PostQueuedRunnable implements Runnable {
    @Override
    public final void run() {
        nw0 views = f5.O0;
        synchronized (views) {
            Object[] items = views.a;
            int size = views.b;
            for (int index = 0; index < size; index++) {
                f5 view = (f5) items[index];
                view.post(new u4(view, (byte) 2));
            }
        }
    }
}
