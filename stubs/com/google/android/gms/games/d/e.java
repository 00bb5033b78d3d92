// Stand-in for a leaderboard score.
package com.google.android.gms.games.d;

public class e {

    private final long raw;

    public e(long raw) {
        this.raw = raw;
    }

    public long b() {
        return raw;
    }

    /** The score as display text, grouped by thousands. */
    public String c() {
        return String.format("%,d", raw);
    }
}
