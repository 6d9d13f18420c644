/*
 * Attaches composable content to a host view group and reuses what earlier calls left behind. Once
 * per process, it registers a global observer that forwards change notifications into a channel,
 * which a coroutine on the main dispatcher consumes. It then finds or creates the owner view as
 * the first child and ties it to the parent context. Next it finds or creates the composition
 * cached in that view's tag, sets the content and installs a frame-end scheduler. A repeat call on
 * the same host updates the existing composition instead of building a new one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class ComposeViewHolder {
	public static final WrappedComposition setComposeContent(ComposeHostView vg, ComposeViewContext parent, ComposableContent content) {
		// Started once per process: forwards global change notifications through a channel.
		if (SnapshotManagerState.started.compareAndSet(false, true)) {
			SignalChannel killSignal = ListUtils.createChannel(1, 6, null);
			CommonUtils.launch(NumberUtils.coroutineScope((CoroutineContextRef) DispatcherHolder.MAIN.getValue()), null, new CoroutineBlock(killSignal, null, (byte) 16), 3);
			ObserverLambda listener = new ObserverLambda(killSignal, (byte) 25);
			// The observer collection is replaced with a new one under the registry lock, so
			// concurrent registrations each see the latest list.
			synchronized (SnapshotRegistry.LOCK) {
				SnapshotRegistry.globalObservers = CollectionUtils.plus(SnapshotRegistry.globalObservers, listener);
			}
			SnapshotRegistry.notifyObservers();
		}

		ComposeOwnerView composeView;
		if (vg.getChildCount() > 0) {
			View firstChild = vg.getChildAt(0);
			composeView = firstChild instanceof ComposeOwnerView ? (ComposeOwnerView) firstChild : null;
		} else {
			vg.removeAllViews();
			composeView = null;
		}
		if (composeView == null) {
			composeView = new ComposeOwnerView(vg.getContext(), parent);
			vg.addView(composeView.getView(), ComposeViewHolder.WrapContentParams);
		}
		composeView.setComposeViewContext(parent);
		// When the host already carries a context, the parent's count is incremented and the owner
		// view records that the increment happened during setup.
		if (vg.getComposeViewContext$androidx_compose_ui_ui() != null) {
			parent.increment();
			composeView.setComposeViewContextIncrementedDuringInit$androidx_compose_ui_ui(true);
		}

		// The composition is cached in a view tag, so a later call finds it here and only swaps
		// the content.
		Object tagData = composeView.getTag(2131099758);
		WrappedComposition composition = tagData instanceof WrappedComposition ? (WrappedComposition) tagData : null;
		if (composition == null) {
			LayoutTreeNode root = composeView.getRoot();
			NodeApplier dispatcher = new NodeApplier(root);
			EffectContext context = parent.getEffectContext();
			CompositionHandle handle = new CompositionHandle(context, dispatcher);
			composition = new WrappedComposition(composeView, handle);
			composeView.setTag(2131099758, composition);
		}

		composition.setContent(content);
		EffectContext context = parent.getEffectContext();
		// The scheduler is installed on every call, including calls that reuse an existing
		// composition.
		composeView.setFrameEndScheduler$androidx_compose_ui_ui(new FrameEndLambda(context, (byte) 1));
		return composition;
	}

	public static final ViewGroup.LayoutParams WrapContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
