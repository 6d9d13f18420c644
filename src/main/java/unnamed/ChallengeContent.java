package unnamed;

import androidx.compose.runtime.Composer;

import cz.garterex.why.service.UnlockService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The unlock overlay's content for one unlock: the time, today's figures and the challenge. */
public final class ChallengeContent implements Function2 {
    public final String timeText;
    public final int todayCount;
    public final DayStats dayStats;
    public final SlotSpec challenge;
    public final boolean firstTime;
    public final UnlockService service;
    public final long sessionId;
    public final UnlockSettings options;

    public ChallengeContent(String timeText, int todayCount, DayStats dayStats, SlotSpec challenge, boolean firstTime,
                            UnlockService service, long sessionId, UnlockSettings options) {
        this.timeText = timeText;
        this.todayCount = todayCount;
        this.dayStats = dayStats;
        this.challenge = challenge;
        this.firstTime = firstTime;
        this.service = service;
        this.sessionId = sessionId;
        this.options = options;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UnlockOverlay.challengeScreen(this, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
