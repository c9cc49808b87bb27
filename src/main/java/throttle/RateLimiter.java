/*
 * Admits callers at most once per interval as read from the ClockProvider clock; one lock guards
 * the interval and last-success time, so setInterval applies from the next tryAcquire.
 */
package throttle;

import clock.ClockProvider;

public final class RateLimiter {
    private long interval;
    /**
     * Starting at Long.MIN_VALUE keeps lastTime + interval far below normal clock readings, so the
     * first call succeeds.
     */
    private long lastTime = Long.MIN_VALUE;
    private final Object lock = new Object();

    public RateLimiter(final long interval) {
        this.interval = interval;
    }

    public final void setInterval(final long interval) {
        synchronized (lock) {
            this.interval = interval;
        }
    }

    // Succeeds at most once per interval; records the time of each success.
    public final boolean tryAcquire() {
        synchronized (lock) {
            final long now = ClockProvider.getInstance().currentTime();
            // With interval 100 and lastTime 1000, now 1050 gives 1100 > 1050, so it is rejected;
            // now 1100 succeeds.
            if (lastTime + interval > now)
                return false;
            lastTime = now;
            return true;
        }
    }
}
