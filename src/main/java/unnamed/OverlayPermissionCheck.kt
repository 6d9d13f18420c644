package unnamed

import android.provider.Settings
import cz.garterex.why.WhyApp
import cz.garterex.why.service.UnlockService

/**
 * Three suspend blocks chosen by kind. Kind 0 fills the reasons from defaultReasons, kind 1
 * collects mapped settings into an AppCollector, and kind 2 reads the first settings value and may
 * start the unlock service.
 */
class OverlayPermissionCheck(
    @JvmField val app: WhyApp,
    completion: ContinuationBase?,
    @JvmField val kind: Byte
) : SuspendLambdaBase(2, completion), TwoArgFunction {
    @JvmField var started = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScopeRef?
        val completion = p2 as ContinuationBase?
        return when (kind.toInt()) {
            0 -> (create(completion, scope) as OverlayPermissionCheck).invokeSuspend(UnitValue.INSTANCE)
            1 -> (create(completion, scope) as OverlayPermissionCheck).invokeSuspend(UnitValue.INSTANCE)
            else -> (create(completion, scope) as OverlayPermissionCheck).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    /**
     * value is ignored, and each call yields a fresh block with started cleared.
     */
    override fun create(completion: ContinuationBase?, value: Any?): ContinuationBase =
        when (kind.toInt()) {
            0 -> OverlayPermissionCheck(app, completion, 0)
            1 -> OverlayPermissionCheck(app, completion, 1)
            else -> OverlayPermissionCheck(app, completion, 2)
        }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val resumed = started
                if (resumed) {
                    if (resumed) {
                        CommonUtils.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CommonUtils.throwOnFailure(result)
                    val reasons = app.appContainer().reasons
                    val method = MethodReference(
                        0, app.appContainer(), AppContainer::class.java,
                        "defaultReasons", "defaultReasons()Ljava/util/List;", 0, 7
                    )
                    // Set before the call so that, if it suspends, the resumed call only checks
                    // the result instead of populating again.
                    started = true
                    if (reasons.populate(method, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            1 -> {
                val resumed = started
                if (resumed) {
                    if (resumed) {
                        CommonUtils.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CommonUtils.throwOnFailure(result)
                    val flow = app.appContainer().settings.dataFlow as FlowSource
                    val selector = SelectorLambda(12)
                    val mapped = MappedFlow(flow, selector)
                    val collector = AppCollector(app, 7)
                    // Set first for the same reason: resuming must not start a second collection.
                    started = true
                    if (mapped.collect(collector, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val resumed = started
                val settings: Any?
                if (resumed) {
                    if (!resumed) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CommonUtils.throwOnFailure(result)
                    settings = result
                } else {
                    CommonUtils.throwOnFailure(result)
                    val repository = app.appContainer().settings
                    // On resume the first settings value arrives as result, so the flow is read
                    // only once.
                    started = true
                    settings = FlowUtils.first(repository.dataFlow as FlowSource, this)
                    if (settings === suspended) {
                        return suspended
                    }
                }
                // The unlock service draws over other apps, so it needs the overlay permission
                if ((settings as UserSettings).serviceEnabled && Settings.canDrawOverlays(app)) {
                    val marker = UnlockService.marker
                    ServiceLauncher.start(app)
                }
                return outcome
            }
        }
    }
}
