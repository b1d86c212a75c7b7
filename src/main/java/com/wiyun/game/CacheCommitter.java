/*
 * Uploads records that the local game database holds unsent, on one background thread, one row at
 * a time: challenge results, then scores, then achievement unlocks. For each row the worker checks
 * a stored signature, sends a request, then blocks until onApiResponse, called through the event
 * bus, settles the row and wakes it. The cursor field and the aborted and signalled flags are
 * shared by the worker and that callback. Each submit method owns the cursor only while it runs
 * and resets the flags when it ends. A reply with status 500 or above stops the current kind of
 * record, but the later kinds still run.
 */
package com.wiyun.game;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.wiyun.game.crypto.ByteCipher;
import com.wiyun.game.digest.ByteScrambler;
import com.wiyun.game.event.ApiResponse;
import com.wiyun.game.event.EventBus;
import com.wiyun.game.event.EventListener;

import java.util.Arrays;

class CacheCommitter implements EventListener, Runnable {
    /**
     * Set by the callback on a reply with status 500 or above; it makes the current submit loop
     * stop at its row.
     */
    private boolean aborted;
    /**
     * Set when the current row is settled, either by the callback or by the worker when the
     * signature check fails; it lets the loop move to the next row.
     */
    private boolean signalled;
    /**
     * Set only when a challenge result or an achievement is accepted; after all passes it triggers
     * a user info refresh.
     */
    private boolean scoresPending;
    /**
     * The row being submitted. onApiResponse reads its id and failure count, so the cursor must
     * stay on that row until the worker is woken.
     */
    private Cursor cursor;

    /**
     * Runs the whole upload once on a daemon thread at the lowest priority, so the thread does not
     * keep the JVM alive and yields to other threads.
     */
    void start() {
        Thread t = new Thread(this);
        t.setName("Cache Committer");
        t.setDaemon(true);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    @Override
    public void onApiResponse(ApiResponse r) {
        switch(r.type) {
        case 53: // cached challenge result
            if (!r.failed) {
                GameDatabase.markPendingDone(cursor.getLong(0));
                scoresPending = true;
                synchronized(this) {
                    signalled = true;
                    notify();
                }
                return;
            }
            // A server-side failure leaves the row pending for a later run and tells the loop to
            // stop.
            if (r.statusCode >= 500) {
                synchronized(this) {
                    aborted = true;
                    notify();
                }
                return;
            }
            {
                int fc = cursor.getInt(7);
                long id = cursor.getLong(0);
                // A failure count read as 0, 1 or 2 is incremented and the row stays pending; at 3
                // or more the row is marked done and is not retried.
                if (fc < 3) {
                    GameDatabase.incrementPendingFc(id, fc);
                } else {
                    GameDatabase.markPendingDone(id);
                }
                synchronized(this) {
                    signalled = true;
                    notify();
                }
                return;
            }
        case 42: // cached achievement unlock
            if (!r.failed) {
                GameDatabase.markAchievementDone(cursor.getLong(0));
                scoresPending = true;
                synchronized(this) {
                    signalled = true;
                    notify();
                }
                return;
            }
            if (r.statusCode >= 500) {
                synchronized(this) {
                    aborted = true;
                    notify();
                }
                return;
            }
            // A 404 means a retry cannot help, so the unlock is marked done at once; challenge
            // results have no such branch.
            if (r.statusCode == 404) {
                GameDatabase.markAchievementDone(cursor.getLong(0));
                synchronized(this) {
                    signalled = true;
                    notify();
                }
                return;
            }
            {
                int fc = cursor.getInt(5);
                long id = cursor.getLong(0);
                if (fc < 3) {
                    GameDatabase.incrementAchievementFc(id, fc);
                } else {
                    GameDatabase.markAchievementDone(id);
                }
                synchronized(this) {
                    signalled = true;
                    notify();
                }
                return;
            }
        case 14: // cached score
            if (!r.failed) {
                GameDatabase.markScoreDone(cursor.getLong(0));
                synchronized(this) {
                    signalled = true;
                    notify();
                }
                return;
            }
            if (r.statusCode >= 500) {
                synchronized(this) {
                    aborted = true;
                    notify();
                }
                return;
            }
            if (r.statusCode == 404) {
                GameDatabase.markScoreDone(cursor.getLong(0));
                synchronized(this) {
                    signalled = true;
                    notify();
                }
                return;
            }
            {
                // Score rows read their failure count from column 7, like pending records, while
                // achievement rows use column 5.
                int fc = cursor.getInt(7);
                long id = cursor.getLong(0);
                if (fc < 3) {
                    GameDatabase.incrementScoreFc(id, fc);
                } else {
                    GameDatabase.markScoreDone(id);
                }
                synchronized(this) {
                    signalled = true;
                    notify();
                }
                return;
            }
        }
    }

    @Override
    public void run() {
        // The listener is registered before any request is sent, so no reply is missed. Rows
        // already marked done are deleted before the new passes start.
        GameDatabase.open(WiGame.appContext);
        EventBus.getInstance().addListener(this);
        GameDatabase.deleteDonePending();
        // The passes run one after another in this fixed order, because they share the cursor
        // field and the flags.
        submitPendingRecords();
        submitCachedScores();
        submitCachedAchievements();
        // The player's info is refreshed only if some challenge result or achievement was accepted
        // and a player is logged in.
        if (scoresPending && WiGame.isLoggedIn()) {
            CloudApi.getUserInfo(WiGame.getMyId());
        }
        EventBus.getInstance().removeListener(this);
        GameDatabase.release();
    }

    private void submitCachedAchievements() {
        try {
            cursor = GameDatabase.getUnfinishedAchievements();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Only rows whose column 2 is 0 are checked and sent; after the check, signed
                    // holds whether the stored signature matched.
                    boolean signed = cursor.getInt(2) == 0;
                    if (signed) {
                        String achievementId = cursor.getString(1);
                        long time = cursor.getLong(3);
                        byte[] sign = cursor.getBlob(4);

                        ByteCipher cipher = new ByteCipher();
                        cipher.setEncryptMode(true);

                        // The signature input is achievementId:time, so id "a1" at time 1000 gives
                        // "a1:1000". Its MD5 digest is encrypted with the key string and compared
                        // byte for byte with the stored blob.
                        StringBuilder sb = new StringBuilder();
                        sb.append(achievementId).append(':').append(time);
                        byte[] raw = GameUtils.encodeUtf8(sb.toString());
                        byte[] digest = ByteScrambler.md5(raw);
                        byte[] expectedSign = GameUtils.encryptBytes(cipher, digest, "wiyun.db");

                        signed = Arrays.equals(sign, expectedSign);

                        if (signed) {
                            CloudApi.unlockCachedAchievement(achievementId);
                        } else {
                            // A row whose signature does not match is retired without a request.
                            // signalled is set here directly because no reply will come to wake
                            // the loop.
                            GameDatabase.markAchievementDone(cursor.getLong(0));
                            signalled = true;
                        }
                    }

                    // Waits for the callback. The loop rechecks both flags after every wake-up or
                    // 2-second timeout, and interrupts are ignored.
                    synchronized (this) {
                        while (!aborted && !signalled) {
                            try {
                                wait(2000);
                            } catch (InterruptedException e) {
                            }
                        }

                        // On abort the loop stops with this row still pending. Otherwise the flag
                        // is cleared before moving on, so the next row waits for its own reply.
                        if (aborted) break;
                        signalled = false;
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a database error, ends this pass, and the finally block still
            // closes the cursor.
            Log.w("GameSdk", "failed to submit cached scores");
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // The flags are reset so that an abort in this pass does not stop the next pass.
            aborted = false;
            signalled = false;
        }
    }

    private void submitCachedScores() {
        try {
            cursor = GameDatabase.getUnfinishedScores();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    boolean signed = cursor.getInt(2) == 0;
                    if (signed) {
                        String lbId = cursor.getString(1);
                        int score = cursor.getInt(3);
                        long time = cursor.getLong(4);
                        byte[] sign = cursor.getBlob(5);
                        byte[] d = cursor.getBlob(6);
                        double lat = cursor.getDouble(8);
                        double lon = cursor.getDouble(9);

                        ByteCipher cipher = new ByteCipher();
                        cipher.setEncryptMode(true);

                        StringBuilder sb = new StringBuilder();
                        // The score signature input joins leaderboard id, score, time, latitude,
                        // longitude and the MD5 of the extra data as an array string, or nothing
                        // when the extra data is null. For example, "lb:50:1000:1.5:2.0:" when d
                        // is null.
                        sb.append(lbId).append(':').append(score).append(':')
                            .append(time).append(':').append(lat).append(':').append(lon).append(':')
                            .append(d == null ? "" : Arrays.toString(ByteScrambler.md5(d)));
                        byte[] raw = GameUtils.encodeUtf8(sb.toString());
                        byte[] digest = ByteScrambler.md5(raw);
                        byte[] expectedSign = GameUtils.encryptBytes(cipher, digest, "wiyun.db");

                        signed = Arrays.equals(sign, expectedSign);

                        if (signed) {
                            CloudApi.submitCachedScore(lbId, score, d, lat, lon);
                        } else {
                            GameDatabase.markScoreDone(cursor.getLong(0));
                            signalled = true;
                        }
                    }

                    synchronized (this) {
                        while (!aborted && !signalled) {
                            try {
                                wait(2000);
                            } catch (InterruptedException e) {
                            }
                        }

                        if (aborted) break;
                        signalled = false;
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.w("GameSdk", "failed to submit cached scores");
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            aborted = false;
            signalled = false;
        }
    }

    private void submitPendingRecords() {
        try {
            cursor = GameDatabase.getPendingRecords();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    boolean signed = cursor.getInt(2) == 0;
                    if (signed) {
                        ByteCipher cipher = new ByteCipher();
                        cipher.setEncryptMode(true);
                        String ctuId = cursor.getString(1);
                        // A challenge record with an empty id cannot be sent, so it counts as
                        // unsigned and is marked done locally.
                        signed = !TextUtils.isEmpty(ctuId);
                        int score = 0;
                        int result = 0;
                        byte[] d = null;
                        if (signed) {
                            score = cursor.getInt(3);
                            result = cursor.getInt(4);
                            byte[] sign = cursor.getBlob(5);
                            d = cursor.getBlob(6);

                            StringBuilder sb = new StringBuilder();
                            // The signature input is id:score:result plus the MD5 of the extra
                            // data, with no time field.
                            sb.append(ctuId).append(':').append(score).append(':')
                                .append(result).append(':').append(d == null ? "" : Arrays.toString(ByteScrambler.md5(d)));
                            byte[] raw = GameUtils.encodeUtf8(sb.toString());
                            byte[] digest = ByteScrambler.md5(raw);
                            byte[] expectedSign = GameUtils.encryptBytes(cipher, digest, "wiyun.db");

                            signed = Arrays.equals(sign, expectedSign);
                        }

                        if (signed) {
                            CloudApi.submitCachedChallengeResult(ctuId, result, score, d);
                        } else {
                            GameDatabase.markPendingDone(cursor.getLong(0));
                            signalled = true;
                        }
                    }

                    synchronized (this) {
                        while (!aborted && !signalled) {
                            try {
                                wait(2000);
                            } catch (InterruptedException e) {
                            }
                        }

                        if (aborted) break;
                        signalled = false;
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.w("GameSdk", "failed to submit all cached PCR");
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            aborted = false;
            signalled = false;
        }
    }

}
