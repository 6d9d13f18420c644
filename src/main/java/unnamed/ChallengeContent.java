package unnamed;

import androidx.compose.runtime.Composer;

import cz.garterex.why.service.UnlockService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The unlock overlay's content for one unlock: the time, today's figures, the reasons and the challenge. */
public final class ChallengeContent implements Function2 {
    public final String timeText;
    public final int todayCount;
    public final DayStats dayStats;
    public final SlotSpec challenge;
    public final boolean firstTime;
    public final UnlockService service;
    public final long sessionId;
    public final UnlockSettings options;
    /** The reasons to answer with and the typed answers to suggest. */
    public final UnlockSummary summary;
    /** Set when the fast-unlock warning shows: how many of the last 30 unlocks were fast. */
    public final Integer fastUnlocks;

    public ChallengeContent(String timeText, int todayCount, DayStats dayStats, SlotSpec challenge, boolean firstTime,
                            UnlockService service, long sessionId, UnlockSettings options, UnlockSummary summary,
                            Integer fastUnlocks) {
        this.timeText = timeText;
        this.todayCount = todayCount;
        this.dayStats = dayStats;
        this.challenge = challenge;
        this.firstTime = firstTime;
        this.service = service;
        this.sessionId = sessionId;
        this.options = options;
        this.summary = summary;
        this.fastUnlocks = fastUnlocks;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UnlockOverlay.challengeScreen(this, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
