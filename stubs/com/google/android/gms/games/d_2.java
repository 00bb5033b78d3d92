// Stand-in for the leaderboards client: each player's best score per leaderboard, in memory.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.e.d;
import com.google.android.gms.games.d.e;

import java.util.HashMap;
import java.util.Map;

public class d_2 {

    private static final Map<String, Map<GoogleSignInAccount, Long>> best = new HashMap<>();

    private final GoogleSignInAccount player;

    private d_2(GoogleSignInAccount player) {
        this.player = player;
    }

    /** The leaderboards client of the signed-in player. */
    public static d_2 a(Activity activity, GoogleSignInAccount player) {
        return new d_2(player);
    }

    /** The leaderboard intent. */
    public d<Intent> a(String leaderboardId) {
        return new d<>(new Intent("leaderboard").putExtra("leaderboard_id", leaderboardId), null);
    }

    /** The player's score, or a null score when there is none; the span and collection are not kept apart. */
    public d<a_2<e>> a(String leaderboardId, int timeSpan, int collection) {
        Long score = best.getOrDefault(leaderboardId, Map.of()).get(player);
        return new d<>(new a_2<>(score == null ? null : new e(score)), null);
    }

    /** Submits a score; the best one stays. */
    public void a(String leaderboardId, long score) {
        best.computeIfAbsent(leaderboardId, id -> new HashMap<>()).merge(player, score, Math::max);
    }
}
