package unnamed;

import android.view.View;

public abstract class InsetsListenerUtils {

    /**
     * 安装或恢复 WindowInsets 监听器
     *
     * @param view  目标视图
     * @param block 当 Insets 变化时执行的操作，如果为 null 则恢复之前保存的监听器
     */
    public static void installInsetsListener(View view, InsetsCallback block) {
        // 根据 block 参数创建 OnApplyWindowInsetsListener
        InsetsListenerAdapter listener = block != null ? new InsetsListenerAdapter(view, block) : null;

        // 如果视图已有该标签，直接返回
        if (view.getTag(2131099736) != null) {
            return;
        }

        // 设置或恢复监听器
        if (listener != null) {
            // A non-null block always gets a fresh adapter. It is built before the tag check, so
            // it is dropped when that check returns early.
            view.setOnApplyWindowInsetsListener(listener);
        } else {
            // 从视图标签中恢复之前保存的监听器
            View.OnApplyWindowInsetsListener saved = (View.OnApplyWindowInsetsListener) view.getTag(2131099746);
            // An unset tag yields null, which clears any installed listener.
            view.setOnApplyWindowInsetsListener(saved);
        }
    }
}
