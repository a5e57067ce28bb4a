package com.welritia.pyramidpuzzle;

import android.os.SystemClock;

/**
 * The round's countdown, on the uptime clock. total is the round's length in seconds. calculate()
 * leaves in rem the seconds left, the time spent paused not counted, and in m1 m2 : s1 s2 the
 * digits of rem as minutes and seconds, so 100 gives 01:40. Past zero the digits go negative, e.g.
 * -1 gives s2 = -1, which is how Pyramid ends the round.
 */
public class TimeManager {

	public int total, rem;
	public int m1, m2, s1, s2;
	public boolean over = false;

	private long start = SystemClock.uptimeMillis();
	// uptime at which the count was paused, -1 while it runs
	private long pausedAt = -1;

	public void calculate() {
		long now = pausedAt < 0 ? SystemClock.uptimeMillis() : pausedAt;
		rem = total - (int) ((now - start) / 1000);
		int minutes = rem / 60, seconds = rem % 60;
		m1 = minutes / 10;
		m2 = minutes % 10;
		s1 = seconds / 10;
		s2 = seconds % 10;
	}

	public void pause() {
		if (pausedAt < 0)
			pausedAt = SystemClock.uptimeMillis();
	}

	public void resume() {
		if (pausedAt >= 0) {
			start += SystemClock.uptimeMillis() - pausedAt;
			pausedAt = -1;
		}
	}

}
