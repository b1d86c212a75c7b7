/*
 * Wraps the game's cloud HTTP API: each request method picks a request id, a path, an HTTP method
 * and name/value pairs, and hands them to requestAsync or postAsync, which start a low-priority
 * thread that runs sendRequest or sendMultipart. Those two add app_key, country and session_key,
 * sign the parameters into a sig value, execute the call on a fresh HttpClient and dispatch an
 * ApiResponse on the EventBus. A failed call is stored by request id in pendingRequests.
 * retryRequest, retryUnauthorized and parkUnauthorized later move stored calls into cachedRequests
 * and either resend them or dispatch them again.
 */
package com.wiyun.game;

import android.text.TextUtils;
import android.util.Log;

import com.wiyun.game.event.ApiResponse;
import com.wiyun.game.event.EventBus;
import com.wiyun.game.event.ResponseHandler;
import com.wiyun.game.network.NetworkInfo;
import com.wiyun.game.network.SslSocketFactory;
import com.wiyun.game.d.ByteScrambler;
import com.wiyun.game.f.BinaryParam;
import com.wiyun.game.f.FilePart;
import com.wiyun.game.f.MultipartEntity;
import com.wiyun.game.f.RequestParam;
import com.wiyun.game.f.TextParam;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Client for the cloud HTTP API. Every call runs on its own background thread
 * and reports its result through the event bus.
 */
class CloudApi {
    /**
     * Failed calls keyed by request id, written by sendRequest and sendMultipart on their HTTP
     * threads and drained by retryRequest, removePending and clearPending, so every access locks
     * on this map. Only one entry fits per id: getFriendScores, getGlobalScores and
     * getNearbyScores all use 11, so a failed global query replaces a stored failed friend query.
     */
    private static Map<Integer, PendingRequest> pendingRequests
        = new HashMap<Integer, PendingRequest>();
    /**
     * Scratch copy of pendingRequests, refilled under the pendingRequests lock by
     * retryUnauthorized and parkUnauthorized so they can loop over it while retryRequest and
     * removePending change the live map.
     */
    private static Map<Integer, PendingRequest> snapshot
        = new HashMap<Integer, PendingRequest>();
    /**
     * Calls that retryRequest has resent or parkUnauthorized has set aside, keyed by request id;
     * isCached reports membership and removeCached or clearCachedRequests drop entries. Its lock
     * is taken either on its own or inside the pendingRequests lock, never the other way round.
     */
    private static Map<Integer, PendingRequest> cachedRequests
        = new HashMap<Integer, PendingRequest>();
    /**
     * One interceptor instance, attached to every client that createHttpClient builds; it goes
     * with the Accept-Encoding header both senders set.
     */
    private static HttpResponseInterceptor responseInterceptor = new ContentEncodingInterceptor();

    /*
    API definitions
     */

    /**
     * Get app config.
     */
    static void getAppConfig(String appId) {
        // Like every request method here, this returns before any network work starts; the result
        // arrives later as an ApiResponse carrying requestId 9 on the EventBus.
        CloudApi.requestAsync(9, 200, "EV_GET_APP_CONFIG", "/cloud/app/config", "GET", "app_id", appId);
    }

    /**
     * Device line.
     */

    static void enableCloud() {
        // Same path as the bind calls below but sent with GET, so sendRequest puts device_id into
        // the query string instead of a form body.
        CloudApi.requestAsync(1, 200, "EV_ENABLE_CLOUDGAME_CLOUD", "/cloud/device/bind", "GET"
            , "device_id", WiGame.getDeviceId());
    }

    static void bindByUsername(String username) {
        // Sent as a form body; a null or empty username is dropped by the sender's empty-value
        // check, leaving only device_id and the keys the sender adds.
        CloudApi.requestAsync(2, 200, "EV_BIND_BY_USERNAME", "/cloud/device/bind", "POST"
            , "device_id", WiGame.getDeviceId(), "username", username);
    }

    static void bindByEmailMobilePassword(String email, String mobile, String password) {
        // Any of email, mobile or password that is null or empty is left out of the form before
        // signing, so callers may pass only the fields they have.
        CloudApi.requestAsync(6, 200, "EV_BIND_BY_EMAIL_MOBILE_PASSWORD"
            , "/cloud/device/bind", "POST"
            , "device_id", WiGame.getDeviceId(), "email", email, "mobile", mobile, "password", password);
    }

    static void unbindAccount(String userId) {
        // DELETE takes the query-string branch of sendRequest, so user_id travels in the URL
        // rather than in a body.
        CloudApi.requestAsync(3, 200, "EV_UNBIND_ACCOUNT", "/cloud/device/bind", "DELETE"
            , "device_id", WiGame.getDeviceId(), "user_id", userId);
    }

    static long getBoundUsers() {
        // The current time in milliseconds is both sent as call_id and returned; the sender copies
        // call_id back into response.callId, so the caller can match the dispatched event to this
        // particular call.
        long now = System.currentTimeMillis();
        CloudApi.requestAsync(4, 200, "EV_GET_BOUND_USERS_new", "/cloud/device/bind", "GET"
            , "device_id", WiGame.getDeviceId(), "call_id", String.valueOf(now));
        return now;
    }

    static long checkBoundUsers() {
        long now = System.currentTimeMillis();
        // Same path, method and parameters as getBoundUsers; only request id 5 tells listeners
        // which of the two calls a reply belongs to.
        CloudApi.requestAsync(5, 200, "EV_CHECK_BOUND_USERS", "/cloud/device/bind", "GET"
            , "device_id", WiGame.getDeviceId(), "call_id", String.valueOf(now));
        return now;
    }

    static long getUserInfo(String userId) {
        long now = System.currentTimeMillis();
        // A null or empty userId is dropped from the query, leaving call_id and the keys
        // sendRequest adds itself.
        CloudApi.requestAsync(15, 200, "EV_GET_USER_INFO", "/cloud/user/info", "GET"
            , "user_id", userId, "call_id", String.valueOf(now));
        return now;
    }

    static void updateMyName(String username) {
        // Posts to the same /cloud/user/info path as the location, settings and retrieval updates;
        // only the request id and the fields sent differ.
        CloudApi.requestAsync(18, 200, "EV_UPDATE_MY_NAME", "/cloud/user/info", "POST"
            , "username", username);
    }

    static void updatePortrait(byte[] portrait) {
        // Goes through postAsync, so the image bytes travel as a multipart file part; with a null
        // portrait no file part is added and only the text fields are sent.
        CloudApi.postAsync(19, 200, "EV_UPDATE_MY_PORTRAIT", "/cloud/user/info"
            , "avatar", portrait);
    }

    static void deletePortrait() {
        // No parameters of its own; sendRequest still adds app_key, country and, when present,
        // session_key, and signs them.
        CloudApi.requestAsync(20, 200, "EV_DELETE_MY_PORTRAIT", "/cloud/user/info", "DELETE");
    }

    static void enableAccountRetrieval(String email, String mobile, String oldPassword, String newPassword) {
        // Every field that is null or empty is left out, and the signature covers only the fields
        // that remain, so the form and its sig always agree.
        CloudApi.requestAsync(21, 200, "EV_ENABLE_ACCOUNT_RETRIEVAL", "/cloud/user/info"
            , "POST", "email", email, "mobile", mobile, "old_password", oldPassword, "new_password", newPassword);
    }

    static void loginDevice(String userId) {
        // The logging-in flag is set before the thread starts, so later calls send nothing until
        // the flag is cleared. Request id 7 also makes sendRequest add the device fields o, v, b,
        // m, c and cv.
        if (!WiGame.isLoggingIn()) {
            WiGame.setLoggingIn(true);
            CloudApi.requestAsync(7, 400, "EV_LOGIN_failed", "/cloud/device/login", "POST"
                , "device_id", WiGame.getDeviceId()
                , "platform", "android"
                , "user_id", userId);
        }
    }

    static void heartBeat() {
        // The current user id is read when this is called; if it is null or empty, that pair is
        // dropped and only device_id is sent.
        CloudApi.requestAsync(8, 200, "EV_HEART_BEAT", "/cloud/ping", "GET"
            , "device_id", WiGame.getDeviceId(), "user_id", WiGame.getCurrentUserId());
    }

    static void updateMyLocation(double lat, double lon) {
        // Coordinates are sent as Java's decimal text, so 39.9 becomes "39.9". Unlike the score
        // submissions, a zero coordinate is still sent, as "0.0".
        CloudApi.requestAsync(17, 200, "EV_UPDATE_MY_LOCATION", "/cloud/user/info", "POST"
            , "lat", String.valueOf(lat), "lon", String.valueOf(lon));
    }

    static long getNeighbors(double lat, double lon, int start, int count) {
        long now = System.currentTimeMillis();
        // start and count page through the results: start 20 with count 10 puts start=20 and
        // count=10 into the query, in whatever order the sender's HashMap yields.
        CloudApi.requestAsync(22, 200, "EV_GET_NEIGHBORS", "/cloud/range", "GET"
            , "lat", String.valueOf(lat)
            , "lon", String.valueOf(lon)
            , "start", String.valueOf(start), "count", String.valueOf(count)
            , "call_id", String.valueOf(now));
        return now;
    }

    static void updateUserSettings(boolean shareLocation, boolean shareStatus) {
        // Booleans are sent as the text true or false, so both flags always reach the server,
        // including when they are false.
        CloudApi.requestAsync(16, 200, "EV_UPDATE_USER_SETTINGS", "/cloud/user/info", "POST"
            , "share_location", String.valueOf(shareLocation)
            , "share_status", String.valueOf(shareStatus));
    }

    /**
     * Friend line.
     */

    static long getFriends(String userId) {
        long now = System.currentTimeMillis();
        // Returns the call_id timestamp, like the other list queries, so a caller that fires
        // several friend queries can tell the replies apart by callId.
        CloudApi.requestAsync(24, 200, "EV_GET_FRIENDS", "/cloud/user/friends", "GET"
            , "user_id", userId
            , "call_id", String.valueOf(now));
        return now;
    }

    static long getPendingFriends(String userId, int start, int count) {
        long now = System.currentTimeMillis();
        // Pending friends use their own path and request id 25; start and count page through the
        // list, and call_id is returned for matching the reply.
        CloudApi.requestAsync(25, 200, "EV_GET_PENDING_FRIENDS"
            , "/cloud/user/friends/pending", "GET"
            , "user_id", userId, "start", String.valueOf(start), "count", String.valueOf(count), "call_id", String.valueOf(now));
        return now;
    }

    static long addFriend(String userId, String username) {
        long now = System.currentTimeMillis();
        // Only user_id and call_id are sent, to the friends path with POST; removeFriend uses the
        // same path with DELETE.
        CloudApi.requestAsync(26, 200, "EV_ADD_FRIEND", "/cloud/user/friends", "POST"
            , "user_id", userId, "call_id", String.valueOf(now));
        return now;
    }

    static long removeFriend(String userId) {
        long now = System.currentTimeMillis();
        CloudApi.requestAsync(27, 200, "EV_REMOVE_FRIEND", "/cloud/user/friends", "DELETE"
            , "user_id", userId, "call_id", String.valueOf(now));
        return now;
    }

    static long acceptFriendInvitation(String invitationId) {
        long now = System.currentTimeMillis();
        // Accept and decline share one path and request shape, and the action field carries accept
        // or decline. The *All variants are the same call without invitation_id.
        CloudApi.requestAsync(28, 200, "EV_ACCEPT_FRIEND_INVITATION"
            , "/cloud/user/friends/pending", "POST"
            , "invitation_id", invitationId, "action", "accept", "call_id", String.valueOf(now));
        return now;
    }

    static long acceptAllFriendInvitations() {
        long now = System.currentTimeMillis();
        CloudApi.requestAsync(29, 200, "EV_ACCEPT_ALL_FRIEND_INVITATIONS"
            , "/cloud/user/friends/pending", "POST"
            , "action", "accept", "call_id", String.valueOf(now));
        return now;
    }

    static long declineFriendInvitation(String invitationId) {
        long now = System.currentTimeMillis();
        CloudApi.requestAsync(30, 200, "EV_DECLINE_FRIEND_INVITATION"
            , "/cloud/user/friends/pending", "POST"
            , "invitation_id", invitationId, "action", "decline", "call_id", String.valueOf(now));
        return now;
    }

    static long declineAllFriendInvitations() {
        long now = System.currentTimeMillis();
        CloudApi.requestAsync(31, 200, "EV_DECLINE_ALL_FRIEND_INVITATIONS"
            , "/cloud/user/friends/pending", "POST"
            , "action", "decline", "call_id", String.valueOf(now));
        return now;
    }

    /**
     * Social line.
     */

    static long shareApp(String sharedAppId, String message, String receiverNames) {
        long now = System.currentTimeMillis();
        // receiverNames is sent unchanged under user_ids as one string; message and receivers that
        // are null or empty are left out.
        CloudApi.requestAsync(35, 200, "EV_SHARE_APP", "/cloud/share", "POST"
            , "shared_app_id", sharedAppId
            , "message", message
            , "user_ids", receiverNames
            , "call_id", String.valueOf(now));
        return now;
    }

    static long getGameInvitations(int start, int count) {
        long now = System.currentTimeMillis();
        CloudApi.requestAsync(34, 200, "EV_GET_GAME_INVITATIONS", "/cloud/share", "GET"
            , "start", String.valueOf(start), "count", String.valueOf(count)
            , "call_id", String.valueOf(now));
        return now;
    }

    static long clearInvitations(String gameInvitationIds) {
        long now = System.currentTimeMillis();
        // The ids are passed through as one string under shared_app_ids.
        CloudApi.requestAsync(36, 200, "EV_CLEAR_INVITATIONS", "/cloud/share/read", "POST"
            , "shared_app_ids", gameInvitationIds, "call_id", String.valueOf(now));
        return now;
    }

    static long queryMyApp(String appId) {
        long now = System.currentTimeMillis();
        // Same path as getUserApps; app_only=true together with app_id narrows the query, and no
        // user_id is sent.
        CloudApi.requestAsync(33, 200, "EV_QUERY_MY_APP", "/cloud/user/apps", "GET"
            , "app_id", appId, "app_only", "true", "call_id", String.valueOf(now));
        return now;
    }

    static long getUserApps(String userId, boolean favoriteOnly, int start, int count) {
        long now = System.currentTimeMillis();
        // favoriteOnly goes out as the text true or false, so the parameter is present in both
        // cases.
        CloudApi.requestAsync(32, 200, "EV_GET_USER_APPS", "/cloud/user/apps", "GET"
            , "user_id", userId, "favorite_only", String.valueOf(favoriteOnly)
            , "start", String.valueOf(start), "count", String.valueOf(count)
            , "call_id", String.valueOf(now));
        return now;
    }

    static long addAppToFavorite(String appId, String message) {
        long now = System.currentTimeMillis();
        // The message is sent under the name comment, and a null or empty message is omitted.
        CloudApi.requestAsync(37, 200, "EV_ADD_APP_TO_FAVORITE", "/cloud/app/fav", "POST"
            , "favorite_app_id", appId, "comment", message
            , "call_id", String.valueOf(now));
        return now;
    }

    static long removeAppFromFavorite(String appId) {
        long now = System.currentTimeMillis();
        CloudApi.requestAsync(38, 200, "EV_REMOVE_APP_FROM_FAVORITE", "/cloud/app/fav"
            , "DELETE"
            , "favorite_app_id", appId, "call_id", String.valueOf(now));
        return now;
    }

    /**
     * Leaderboard + score line.
     */

    static void submitScore(String leaderboardId, int score, byte[] customBlob, double lat, double lon) {
        // Multipart POST: customBlob becomes the file part and the rest become text fields. A
        // latitude or longitude of exactly 0 turns into null and is left out, so an exact 0 on
        // either axis is never sent. The score goes out as decimal text, so 1500 becomes "1500".
        CloudApi.postAsync(13, 401, "EV_SUBMIT_SCORE", "/scores", "blob", customBlob
            , "leaderboard_id", leaderboardId, "score", String.valueOf(score)
            , "device_id", WiGame.getDeviceId()
            , "lat", lat == 0 ? null : String.valueOf(lat)
            , "lon", lon == 0 ? null : String.valueOf(lon));
    }

    static void submitCachedScore(String leaderboardId, int score, byte[] customBlob, double lat, double lon) {
        // Same fields as submitScore but under request id 14, so listeners can tell its reply from
        // submitScore's.
        CloudApi.postAsync(14, 200, "EV_SUBMIT_CACHED_SCORE", "/scores", "blob", customBlob
            , "leaderboard_id", leaderboardId, "score", String.valueOf(score)
            , "device_id", WiGame.getDeviceId()
            , "lat", lat == 0 ? null : String.valueOf(lat)
            , "lon", lon == 0 ? null : String.valueOf(lon));
    }

    static long getMyScore(String appId, String leaderboardId, String timeTabStr) {
        long now = System.currentTimeMillis();
        // me=true together with time_tab asks for the caller's own entry; time_tab is passed
        // through as the caller's string.
        CloudApi.requestAsync(12, 200, "EV_GET_MY_SCORE", "/scores", "GET"
            , "app_id", appId, "leaderboard_id", leaderboardId
            , "time_tab", timeTabStr, "me", "true", "call_id", String.valueOf(now));
        return now;
    }

    static long getFriendScores(String appId, String leaderboardId, String timeTabStr, int start, int count) {
        long now = System.currentTimeMillis();
        // getFriendScores, getGlobalScores and getNearbyScores share request id 11 and differ only
        // in their parameters (friend_only here, lat and lon for the nearby query), so listeners
        // have to use callId to tell their replies apart.
        CloudApi.requestAsync(11, 200, "EV_GET_SCORES_friend", "/scores", "GET"
            , "app_id", appId, "leaderboard_id", leaderboardId, "start", String.valueOf(start), "count", String.valueOf(count)
            , "time_tab", timeTabStr
            , "friend_only", "true", "call_id", String.valueOf(now));
        return now;
    }

    static long getGlobalScores(String appId, String leaderboardId, String timeTabStr
        , int start, int count) {
        long now = System.currentTimeMillis();
        CloudApi.requestAsync(11, 200, "EV_GET_SCORES_global", "/scores", "GET"
            , "app_id", appId, "leaderboard_id", leaderboardId
            , "time_tab", timeTabStr, "start", String.valueOf(start), "count", String.valueOf(count), "call_id", String.valueOf(now));
        return now;
    }

    static long getNearbyScores(String appId, String leaderboardId, String timeTabStr, double lat, double lon, int start, int count) {
        long now = System.currentTimeMillis();
        // lat and lon are always sent here, including 0.0, unlike the score submissions.
        CloudApi.requestAsync(11, 200, "EV_GET_SCORES_near", "/scores", "GET"
            , "app_id", appId, "leaderboard_id", leaderboardId, "lat", String.valueOf(lat), "lon", String.valueOf(lon)
            , "start", String.valueOf(start), "count", String.valueOf(count)
            , "time_tab", timeTabStr, "call_id", String.valueOf(now));
        return now;
    }

    static long getBestCompetitor(String leaderboardId, int score) {
        long now = System.currentTimeMillis();
        // The score goes as decimal text, together with the leaderboard id, to the /scores/range
        // path.
        CloudApi.requestAsync(23, 200, "EV_GET_BEST_COMPETITOR"
            , "/scores/range", "GET", "leaderboard_id", leaderboardId
            , "score", String.valueOf(score), "call_id", String.valueOf(now));
        return now;
    }

    static long getLeaderboards(String appId) {
        long now = System.currentTimeMillis();
        // Returns call_id so a leaderboard list reply can be matched to this call.
        CloudApi.requestAsync(10, 200, "EV_GET_LEADERBOARDS", "/scores/leader_boards", "GET"
            , "app_id", appId, "call_id", String.valueOf(now));
        return now;
    }

    /**
     * Achievement line.
     */

    static void unlockAchievement(String achievementId) {
        // unlockAchievement and unlockCachedAchievement send the same request and differ only in
        // request id, 41 or 42.
        CloudApi.requestAsync(41, 200, "EV_UNLOCK_ACHIEVEMENT", "/achievement", "POST"
            , "achievement_id", achievementId);
    }

    static void unlockCachedAchievement(String achievementId) {
        CloudApi.requestAsync(42, 200, "EV_UNLOCK_CACHED_ACHIEVEMENT", "/achievement", "POST"
            , "achievement_id", achievementId);
    }

    static void getAchievements(String appId, int start, int count) {
        // Paged by start and count; this call returns nothing, so listeners can match its reply
        // only by request id 39.
        CloudApi.requestAsync(39, 200, "EV_GET_ACHIEVEMENTS", "/achievement", "GET"
            , "app_id", appId, "start", String.valueOf(start), "count", String.valueOf(count));
    }

    static void getAchievementAccomplishers(String appId, String achievementId, boolean friendOnly, int start, int count) {
        // friend_only is added only when true; otherwise the parameter is omitted rather than sent
        // as false, unlike getWhoIsPlaying, which always sends it.
        if (friendOnly) {
            CloudApi.requestAsync(40, 200
                , "EV_GET_ACHIEVEMENT_ACCOMPLISHERS", "/achievement", "GET"
                , "app_id", appId, "achievement_id", achievementId, "friend_only", "true", "start", String.valueOf(start), "count", String.valueOf(count));
        } else {
            CloudApi.requestAsync(40, 200
                , "EV_GET_ACHIEVEMENT_ACCOMPLISHERS", "/achievement", "GET"
                , "app_id", appId, "achievement_id", achievementId
                , "start", String.valueOf(start), "count", String.valueOf(count));
        }
    }

    /**
     * Challenge line.
     */

    static long getPendingChallenges(String appId, int start, int count) {
        long now = System.currentTimeMillis();
        // Pending challenges for one app, paged by start and count, with call_id returned for
        // matching the reply.
        CloudApi.requestAsync(43, 200, "EV_GET_PENDING_CHALLENGES", "/challenge/pending", "GET"
            , "app_id", appId, "start", String.valueOf(start), "count", String.valueOf(count), "call_id", String.valueOf(now));
        return now;
    }

    static void getChallengeHistory(String appId, String challengeDefinitionId, int start, int count) {
        CloudApi.requestAsync(46, 200, "EV_GET_CHALLENGE_HISTORY", "/challenge/result", "GET"
            , "app_id", appId, "challenge_definition_id", challengeDefinitionId, "start", String.valueOf(start)
            , "count", String.valueOf(count));
    }

    static void getMyChallengeHistory(String appId, String challengeDefinitionId, int start, int count) {
        // Same query as getChallengeHistory plus me=true, under its own request id 47.
        CloudApi.requestAsync(47, 200, "EV_GET_MY_CHALLENGE_HISTORY", "/challenge/result", "GET"
            , "app_id", appId, "me", "true", "challenge_definition_id", challengeDefinitionId, "start", String.valueOf(start)
            , "count", String.valueOf(count));
    }

    static long getChallengeInfo(String appId, String challengeId) {
        long now = System.currentTimeMillis();
        // Returns call_id so a reply about one challenge can be matched to the call that asked for
        // it.
        CloudApi.requestAsync(48, 200, "EV_GET_CHALLENGE_INFO", "/challenge", "GET"
            , "app_id", appId, "challenge_id", challengeId, "call_id", String.valueOf(now));
        return now;
    }

    static void cancelPendingChallenge(String challengeId) {
        CloudApi.requestAsync(45, 200, "EV_CANCEL_PENDING_CHALLENGE", "/challenge/cancel"
            , "POST", "challenge_id", challengeId);
    }

    static void getChallengeDefinition(String challengeDefinitionId) {
        // A GET with only challenge_definition_id besides the keys the sender adds.
        CloudApi.requestAsync(49, 200, "EV_GET_CHALLENGE_DEFINITION"
            , "/challenge/define", "GET", "challenge_definition_id", challengeDefinitionId);
    }

    static void getChallengeResults(String appId, int start, int count) {
        CloudApi.requestAsync(44, 200, "EV_GET_CHALLENGE_RESULTS", "/challenge/result", "GET"
            , "app_id", appId, "start", String.valueOf(start), "count", String.valueOf(count));
    }

    static void rejectChallenge(String challengeToUserId) {
        // Posts the fixed result value 2 for the given challenge; submitChallengeResult posts the
        // caller's result to the same path.
        CloudApi.requestAsync(51, 200, "EV_REJECT_CHALLENGE", "/challenge/result", "POST"
            , "challenge_to_user_id", challengeToUserId, "result", String.valueOf(2));
    }

    static void sendChallenge(String challengeDefinitionId, String message, String toUserIds, int score, int bidPoint, byte[] customBlob) {
        // Multipart POST: customBlob is the file part, to_user_ids is passed as one string, and
        // score and bid_point go out as decimal text.
        CloudApi.postAsync(50, 200, "EV_SEND_CHALLENGE", "/challenge", "blob", customBlob
            , "challenge_definition_id", challengeDefinitionId, "message", message, "to_user_ids", toUserIds
            , "score", String.valueOf(score), "bid_point", String.valueOf(bidPoint));
    }

    static void submitChallengeResult(String challengeToUserId, int result, int score, byte[] customBlob) {
        // result and score go out as decimal text next to the optional blob; a null blob sends
        // text fields only.
        CloudApi.postAsync(52, 200, "EV_SUBMIT_CHALLENGE_RESULT", "/challenge/result"
            , "blob", customBlob
            , "challenge_to_user_id", challengeToUserId, "score", String.valueOf(score), "result", String.valueOf(result));
    }

    static void submitCachedChallengeResult(String challengeToUserId, int result, int score, byte[] customBlob) {
        // Same request as submitChallengeResult under request id 53, so the two replies stay
        // apart.
        CloudApi.postAsync(53, 200, "EV_SUBMIT_CACHED_CHALLENGE_RESULT"
            , "/challenge/result", "blob", customBlob
            , "challenge_to_user_id", challengeToUserId, "score", String.valueOf(score), "result", String.valueOf(result));
    }

    /**
     * Topic line.
     */

    static void getTopics(String appId, int start, int count) {
        // Topic list for one app, paged by start and count.
        CloudApi.requestAsync(54, 200, "EV_GET_TOPICS", "/comment/topics", "GET"
            , "app_id", appId, "start", String.valueOf(start), "count", String.valueOf(count));
    }

    static void postTopic(String appId, String title, String content, String category) {
        CloudApi.requestAsync(55, 200, "EV_POST_TOPIC", "/comment/topics", "POST"
            , "app_id", appId, "title", title, "content", content, "category", category);
    }

    static void getPosts(String appId, String topicId, int start, int count) {
        // Same path as getTopics; adding topic_id and the separate request id 56 is all that sets
        // a post listing apart.
        CloudApi.requestAsync(56, 200, "EV_GET_POSTS", "/comment/topics", "GET"
            , "app_id", appId, "topic_id", topicId, "start", String.valueOf(start), "count", String.valueOf(count));
    }

    static void replyTopic(String appId, String topicId, String content) {
        // Replies post to the /comment/replys path with app_id, topic_id and content.
        CloudApi.requestAsync(57, 200, "EV_REPLY_TOPIC", "/comment/replys", "POST"
            , "app_id", appId, "topic_id", topicId, "content", content);
    }

    static void focusTopic(String topicId) {
        // focusTopic and removeTopicFocus share the /comment/star path and differ only in POST or
        // DELETE, so the topic id goes in the body for one and in the query for the other.
        CloudApi.requestAsync(58, 200, "EV_FOCUS_TOPIC", "/comment/star", "POST"
            , "topic_id", topicId);
    }

    static void removeTopicFocus(String topicId) {
        CloudApi.requestAsync(59, 200, "EV_REMOVE_TOPIC_FOCUS", "/comment/star", "DELETE"
            , "topic_id", topicId);
    }

    /**
     * PM line.
     */

    static void searchUser(String usernameSearchString) {
        // The search text is sent under name; an empty search string is dropped, leaving a query
        // without it.
        CloudApi.requestAsync(61, 200, "EV_SEARCH_USER", "/cloud/user/search", "GET"
            , "name", usernameSearchString);
    }

    static void getWhoIsPlaying(String appId, boolean friendOnly, int start, int count) {
        // friend_only is always sent, as true or false, together with the paging values.
        CloudApi.requestAsync(60, 200, "EV_GET_WHO_IS_PLAYING", "/cloud/playing", "GET"
            , "app_id", appId, "friend_only", String.valueOf(friendOnly)
            , "start", String.valueOf(start), "count", String.valueOf(count));
    }

    static void getThreads(int start, int count) {
        // Threads and messages share the /cloud/message path; getMessages adds user_id to select
        // one conversation.
        CloudApi.requestAsync(62, 200, "EV_GET_THREADS", "/cloud/message", "GET"
            , "start", String.valueOf(start), "count", String.valueOf(count));
    }

    static void getMessages(String friendUserId, int start, int count) {
        CloudApi.requestAsync(63, 200, "EV_GET_MESSAGES", "/cloud/message", "GET"
            , "user_id", friendUserId, "start", String.valueOf(start), "count", String.valueOf(count));
    }

    static void markThreadRead(String userId) {
        // The user id names the conversation whose messages are marked read.
        CloudApi.requestAsync(64, 200, "EV_MARK_THREAD_READ", "/cloud/message/read", "POST"
            , "user_id", userId);
    }

    static void sendMessage(String toUserId, String message) {
        // The message text goes in the form under body, next to the receiver's user_id.
        CloudApi.requestAsync(65, 200, "EV_SEND_MESSAGE", "/cloud/message", "POST"
            , "user_id", toUserId, "body", message);
    }

    /**
     * Notice line.
     */

    static long getNotices(int start, int count) {
        long now = System.currentTimeMillis();
        // Notices are paged by start and count, with call_id returned for matching the reply.
        CloudApi.requestAsync(66, 200, "EV_GET_NOTICES", "/cloud/notice", "GET"
            , "start", String.valueOf(start), "count", String.valueOf(count), "call_id", String.valueOf(now));
        return now;
    }

    static long markNoticeRead(String noticeId) {
        long now = System.currentTimeMillis();
        // Returns call_id, so the read-mark reply can be tied to the notice that was marked.
        CloudApi.requestAsync(67, 200, "EV_MARK_NOTICE_READ", "/cloud/notice/read", "POST"
            , "notice_id", noticeId, "call_id", String.valueOf(now));
        return now;
    }

    /**
     * Store line.
     */

    static void getStoreSummary() {
        // No parameters of its own; same path as getAppCatalog and getAppInfo, which add catalog
        // or app_id.
        CloudApi.requestAsync(68, 200, "EV_GET_STORE_SUMMARY", "/store/apps", "GET");
    }

    static void getAppCatalog(String category, int start, int count) {
        // The category goes out under the name catalog; a null category drops that pair.
        CloudApi.requestAsync(69, 200, "EV_GET_APP_CATALOG", "/store/apps", "GET"
            , "catalog", category
            , "start", String.valueOf(start), "count", String.valueOf(count));
    }

    static long getAppInfo(String appId) {
        long now = System.currentTimeMillis();
        // Returns call_id so an app info reply can be matched to its call.
        CloudApi.requestAsync(70, 200, "EV_GET_APP_INFO", "/store/apps", "GET"
            , "app_id", appId, "call_id", String.valueOf(now));
        return now;
    }

    /*
     Common methods below
     */

    static void postAsync(final int requestId, final int opStatus, final String eventName,
                          final String path, final String blobField, final byte[] blob, final String... params) {
        // Runs the multipart send on a new minimum-priority thread and returns at once; the caller
        // learns the outcome only from the EventBus dispatch at the end of sendMultipart.
        // blobField becomes the file part's name, and params must alternate name and value.
        Thread t = new Thread() {
            @Override
            public void run() {
                sendMultipart(path, requestId, blobField, blob, params);
            }
        };
        t.setPriority(Thread.MIN_PRIORITY);
        t.setName("WiGame HTTP thread");
        t.start();
    }

    static void requestAsync(final int requestId, final int opStatus, final String eventName,
                         final String path, final String method, final String... params) {
        // Same threading as postAsync, but sends through sendRequest with the given HTTP method,
        // so no file part is possible.
        Thread t = new Thread() {
            @Override
            public void run() {
                CloudApi.sendRequest(path, method, requestId, params);
            }
        };
        t.setPriority(Thread.MIN_PRIORITY);
        t.setName("WiGame HTTP thread");
        t.start();
    }

    /**
     * Builds and runs one signed multipart POST and always ends by dispatching an ApiResponse,
     * whether the call succeeded, failed on the network or threw. An odd number of params throws
     * inside the try and is reported as status 500.
     */
    public static void sendMultipart(String path, int requestId, String filename, byte[] blob, String... params) {
        HttpUriRequest req;
        ApiResponse response = null;
        String body = null;
        // HTTPS on every network, including through the mobile proxy
        boolean useSSL = true;

        // A new client for each call; its connection manager is shut down in the finally block, so
        // no connection outlives this call.
        final DefaultHttpClient client = createHttpClient();

        try {
            // The URL is the https base with the path appended; all parameters go in the multipart
            // body, not the query string.
            StringBuilder urlBuilder = new StringBuilder(useSSL ? "https://api.cloudgame.example"
                : "http://api.cloudgame.example");
            urlBuilder.append(path);
            // Locale country and language are read on every call, so a locale change applies from
            // the next request on.
            String countryCode = Locale.getDefault().getCountry();
            String language = Locale.getDefault().getLanguage();
            List<RequestParam> paramsList = new ArrayList<RequestParam>();
            int numParams = params.length;

            // The file part goes first in the list; a null blob adds none, and the request then
            // carries text fields only.
            if (blob != null) {
                paramsList.add(new FilePart(filename, new BinaryParam("blob", blob)));
            }

            // A null or empty value drops its pair, so the lat=null from submitScore reaches
            // neither the form nor the signature.
            for (int i = 0; i < numParams; i += 2) {
                if (!TextUtils.isEmpty(params[i + 1])) {
                    paramsList.add(new TextParam(params[i], params[i + 1]));
                }
            }

            // app_key is always added; country and session_key only when non-empty, so a request
            // made before a session exists is sent and signed without session_key.
            paramsList.add(new TextParam("app_key", WiGame.getAppKey()));

            if (!TextUtils.isEmpty(countryCode)) {
                paramsList.add(new TextParam("country", countryCode));
            }

            if (!TextUtils.isEmpty(WiGame.getSessionKey())) {
                paramsList.add(new TextParam("session_key", WiGame.getSessionKey()));
            }

            // Must run after every field is in the list, because signForm covers only the text
            // fields present at that moment and appends sig last; a field added afterwards would
            // be sent unsigned.
            CloudApi.signForm(paramsList, "POST", path);

            HttpPost post = new HttpPost(urlBuilder.toString());
            // The list order, not the sorted signing order, sets the part order: file part, caller
            // fields, app_key, country, session_key, sig.
            post.setEntity(new MultipartEntity(paramsList.toArray(new RequestParam[paramsList.size()])));

            if (!TextUtils.isEmpty(language)) {
                post.setHeader("Accept-Language", language);
            }

            // Advertises compressed responses; the shared response interceptor is attached to the
            // client.
            post.setHeader("Accept-Encoding", "gzip,deflate");

            req = post;

            // Any HTTP status counts as a completed call here; the catch branches below are the
            // only places in this method that set failed.
            HttpResponse resp = client.execute(req);
            int statusCode = resp.getStatusLine().getStatusCode();

            // readBody yields an empty string rather than throwing when the entity cannot be read.
            body = CloudApi.readBody(resp.getEntity());
            response = new ApiResponse();
            response.statusCode = statusCode;
            response.requestId = requestId;
            response.params = params;
        } catch (SocketException ex) {
            body = WiGame.getString(R.string.wy_label_connection_problem);
            response = new ApiResponse();
            response.requestId = requestId;
            response.statusCode = 501;
            response.failed = true;
            response.params = params;
        } catch (SocketTimeoutException _ste) {
            body = WiGame.getString(R.string.wy_label_connection_problem);
            response = new ApiResponse();
            response.requestId = requestId;
            response.statusCode = 501;
            response.failed = true;
            response.params = params;
        } catch (UnknownHostException e) {
            body = WiGame.getString(R.string.wy_label_connection_problem);
            response = new ApiResponse();
            response.requestId = requestId;
            response.statusCode = 501;
            response.failed = true;
            response.params = params;
        } catch (Exception te) {
            Log.w("CloudGame", "failed opearation body: " + body);
            response = new ApiResponse();
            response.requestId = requestId;
            response.statusCode = 500;
            response.failed = true;
            response.params = params;
        } finally {
            // Releases the per-call client's connections even when execute threw.
            client.getConnectionManager().shutdown();
        }

        // Runs after the try, so every outcome, including the catch branches, passes through the
        // same parsing with its body.
        ResponseHandler.parse(body, response);

        // If a call_id value comes back from the response, its number is copied to
        // response.callId; a value that is not a number is ignored and callId keeps its default.
        String callId = response.getParam("call_id");

        if (!TextUtils.isEmpty(callId)) {
            try {
                response.callId = Long.parseLong(callId);
            } catch (NumberFormatException _e) {

            }
        }

        // Only failed responses are stored. method stays null here, and blobName is the file
        // part's name, which every caller here passes as "blob"; that non-empty name makes
        // retryRequest resend through sendMultipart even when no blob was given.
        if (response.failed) {
            PendingRequest op = new PendingRequest();
            op.path = path;
            op.status = response.statusCode;
            op.response = response;
            op.blobName = filename;
            op.blob = blob;

            synchronized (pendingRequests) {
                pendingRequests.put(requestId, op);
            }
        }

        // Dispatch comes after the pending entry is stored, so a listener reacting to the failure
        // can already resend it with retryRequest.
        EventBus.getInstance().dispatch(response);
    }

    /**
     * Builds, signs and runs one request. GET and DELETE carry everything in the query string;
     * POST and PUT use a UTF-8 form body. Like sendMultipart, it always ends in an EventBus
     * dispatch.
     */
    public static void sendRequest(String path, String method, int requestId, String... params) {
        HttpUriRequest req;
        ApiResponse response = null;
        String body = null;
        // HTTPS on every network, including through the mobile proxy
        boolean useSSL = true;

        final DefaultHttpClient client = createHttpClient();

        try {
            StringBuilder urlBuilder = new StringBuilder(useSSL ? "https://api.cloudgame.example"
                : "http://api.cloudgame.example");
            urlBuilder.append(path);
            String countryCode = Locale.getDefault().getCountry();
            String language = Locale.getDefault().getLanguage();

            // GET and DELETE collect pairs in a HashMap, so a repeated name keeps only its last
            // value and the query order follows the map, not the call order.
            if ("GET".equals(method) || "DELETE".equals(method)) {
                Map<String, String> paramsMap = new HashMap<String, String>();
                int numParams = params.length;

                for (int i = 0; i < numParams; i += 2) {
                    if (!TextUtils.isEmpty(params[i + 1])) {
                        paramsMap.put(params[i], params[i + 1]);
                    }
                }

                // Same key rules as the multipart path: app_key always, country and session_key
                // only when non-empty.
                paramsMap.put("app_key", WiGame.getAppKey());

                if (!TextUtils.isEmpty(countryCode)) {
                    paramsMap.put("country", countryCode);
                }

                if (!TextUtils.isEmpty(WiGame.getSessionKey())) {
                    paramsMap.put("session_key", WiGame.getSessionKey());
                }

                // signMap stores sig in this same map, so the loop below writes sig into the URL
                // with the other pairs. For GET /scores with app_key, country and leaderboard_id,
                // the signing text is GET/scores, then app_key=…country=…leaderboard_id=…, then
                // the secret.
                CloudApi.signMap(paramsMap, method, path);

                // the first parameter opens the query string, the rest are joined with '&'
                boolean isFirst = true;

                for (Map.Entry<String, String> paramEntry : paramsMap.entrySet()) {
                    if (isFirst) {
                        // appendQueryParam adds '?' because the builder already holds the base URL
                        // and path, so the first pair yields /scores?name=value and every later
                        // pair adds &name=value.
                        CloudApi.appendQueryParam(urlBuilder, paramEntry.getKey(), paramEntry.getValue());
                        isFirst = false;
                    } else {
                        CloudApi.appendQueryParamAmp(urlBuilder, paramEntry.getKey(), paramEntry.getValue());
                    }
                }

                // Only GET and DELETE reach this branch, so anything that is not GET becomes an
                // HttpDelete.
                if ("GET".equals(method)) {
                    req = new HttpGet(urlBuilder.toString());
                } else {
                    req = new HttpDelete(urlBuilder.toString());
                }

            } else {
                // POST and PUT keep a list, so a repeated name is sent twice and the list order is
                // whatever signPairs leaves it in.
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                int numParams = params.length;

                for (int i = 0; i < numParams; i += 2) {
                    if (!TextUtils.isEmpty(params[i + 1])) {
                        paramsList.add(new BasicNameValuePair(params[i], params[i + 1]));
                    }
                }

                paramsList.add(new BasicNameValuePair("app_key", WiGame.getAppKey()));

                if (!TextUtils.isEmpty(countryCode)) {
                    paramsList.add(new BasicNameValuePair("country", countryCode));
                }

                if (!TextUtils.isEmpty(WiGame.getSessionKey())) {
                    paramsList.add(new BasicNameValuePair("session_key", WiGame.getSessionKey()));
                }

                // the login request also reports the device
                if (requestId == 7) {
                    // The device fields are added before signing, so sig covers them; cv is a
                    // constant text value, not read from the device.
                    paramsList.add(new BasicNameValuePair("o", WiGame.isEmulator() ? "Android Emulator" : "Android"));
                    paramsList.add(new BasicNameValuePair("v", android.os.Build.VERSION.RELEASE));
                    paramsList.add(new BasicNameValuePair("b", android.os.Build.BRAND));
                    paramsList.add(new BasicNameValuePair("m", android.os.Build.MODEL));
                    paramsList.add(new BasicNameValuePair("c", WiGame.getChannel()));
                    paramsList.add(new BasicNameValuePair("cv", "1.3.3"));
                }

                // signPairs sorts paramsList in place, case-insensitively by name, so the form
                // body goes out in that sorted order with sig appended last.
                CloudApi.signPairs(paramsList, method, path);

                // POST and PUT both go to the bare path URL with no query string; everything
                // travels in the UTF-8 form entity.
                if ("POST".equals(method)) {
                    HttpPost post = new HttpPost(urlBuilder.toString());
                    post.setEntity(new UrlEncodedFormEntity(paramsList, "utf-8"));
                    req = post;
                } else if ("PUT".equals(method)) {
                    HttpPut put = new HttpPut(urlBuilder.toString());
                    put.setEntity(new UrlEncodedFormEntity(paramsList, "utf-8"));
                    req = put;
                } else {
                    req = null;
                }
            }

            // The locale language is sent as Accept-Language when it is non-empty, as in the
            // multipart path.
            if (!TextUtils.isEmpty(language)) {
                req.setHeader("Accept-Language", language);
            }

            req.setHeader("Accept-Encoding", "gzip,deflate");

            // The status code is recorded as is; the catch branches below are the only places in
            // this method that set failed.
            HttpResponse resp = client.execute(req);
            int statusCode = resp.getStatusLine().getStatusCode();

            body = CloudApi.readBody(resp.getEntity());
            response = new ApiResponse();
            response.statusCode = statusCode;
            response.requestId = requestId;
            response.params = params;
        } catch (SocketException ex) {
            body = WiGame.getString(R.string.wy_label_connection_problem);
            response = new ApiResponse();
            response.requestId = requestId;
            response.statusCode = 501;
            response.failed = true;
            response.params = params;
        } catch (SocketTimeoutException _ste) {
            body = WiGame.getString(R.string.wy_label_connection_problem);
            response = new ApiResponse();
            response.requestId = requestId;
            response.statusCode = 501;
            response.failed = true;
            response.params = params;
        } catch (UnknownHostException e) {
            body = WiGame.getString(R.string.wy_label_connection_problem);
            response = new ApiResponse();
            response.requestId = requestId;
            response.statusCode = 501;
            response.failed = true;
            response.params = params;
        } catch (Exception te) {
            Log.w("CloudGame", "failed opearation body: " + body);
            response = new ApiResponse();
            response.requestId = requestId;
            response.statusCode = 500;
            response.failed = true;
            response.params = params;
        } finally {
            client.getConnectionManager().shutdown();
        }

        // Parsing runs for every outcome, including the connection-problem text set in the catch
        // branches.
        ResponseHandler.parse(body, response);

        // Reads call_id the same way as sendMultipart; a missing or non-numeric value leaves
        // callId at its default.
        String callId = response.getParam("call_id");

        if (!TextUtils.isEmpty(callId)) {
            try {
                response.callId = Long.parseLong(callId);
            } catch (NumberFormatException _e) {
            }
        }

        // Stored entries keep the method and no blobName, so retryRequest resends them through
        // sendRequest with the same method.
        if (response.failed) {
            PendingRequest op = new PendingRequest();
            op.path = path;
            op.method = method;
            op.status = response.statusCode;
            op.response = response;

            synchronized (pendingRequests) {
                pendingRequests.put(requestId, op);
            }
        }

        // Dispatched after storing, as in sendMultipart, so listeners can already resend a
        // failure.
        EventBus.getInstance().dispatch(response);
    }

    /**
     * Resends every stored call whose status is 401. The pending map is copied into snapshot under
     * lock and walked outside it, because retryRequest removes entries from pendingRequests while
     * this loop runs.
     */
    static void retryUnauthorized() {
        synchronized (pendingRequests) {
            snapshot.clear();
            snapshot.putAll(pendingRequests);
        }

        for (Map.Entry<Integer, PendingRequest> opEntry : snapshot.entrySet()) {
            PendingRequest op = opEntry.getValue();

            if (op.status == 401) {
                // Each 401 entry is resent once per call of this method and moved to
                // cachedRequests; entries with other statuses stay in pendingRequests.
                retryRequest(op.response.requestId);
            }
        }
    }

    /**
     * Sets stored 401 calls aside instead of resending them: each one leaves pendingRequests, its
     * response is marked deferred, it is filed in cachedRequests, and the same response object is
     * dispatched again so listeners see the change.
     */
    static void parkUnauthorized() {
        synchronized (pendingRequests) {
            snapshot.clear();
            snapshot.putAll(pendingRequests);
        }

        for (Map.Entry<Integer, PendingRequest> opEntry : snapshot.entrySet()) {
            PendingRequest op = opEntry.getValue();

            if (op.status == 401) {
                removePending(opEntry.getKey());
                // The deferred flag is set on the response object that was already dispatched
                // once, so any listener still holding that object sees the change as well.
                op.response.deferred = true;
                synchronized (cachedRequests) {
                    cachedRequests.put(op.response.requestId, op);
                }
                EventBus.getInstance().dispatch(op.response);
            }
        }
    }

    /**
     * Does nothing for an id with no stored failure. Otherwise it moves the entry from pending to
     * cached and resends it on a new low-priority thread with the original path, method and
     * params. If the resend fails too, the sender stores it again under the same id.
     */
    static void retryRequest(int id) {
        synchronized (pendingRequests) {
            final PendingRequest op = pendingRequests.remove(id);

            if (op != null) {
                synchronized (cachedRequests) {
                    // The entry stays in cachedRequests after the resend; only removeCached or
                    // clearCachedRequests take it out, so isCached keeps returning true for this
                    // id.
                    cachedRequests.put(op.response.requestId, op);
                }

                Thread t = new Thread() {
                    @Override
                    public void run() {
                        // A non-empty blobName is set only by sendMultipart, so it tells which
                        // sender built the original call; the stored blob is sent again as is.
                        if (TextUtils.isEmpty(op.blobName)) {
                            CloudApi.sendRequest(op.path, op.method, op.response.requestId, op.response.params);
                        } else {
                            CloudApi.sendMultipart(op.path, op.response.requestId, op.blobName, op.blob, op.response.params);
                        }
                    }
                };
                t.setPriority(Thread.MIN_PRIORITY);
                t.setName("WiGame HTTP thread");
                t.start();
            }
        }
    }

    /**
     * Drops every cached entry, whether it was resent or set aside; pendingRequests is left
     * untouched.
     */
    static void clearCachedRequests() {
        synchronized (cachedRequests) {
            cachedRequests.clear();
        }
    }

    /**
     * Forgets every stored failure, so later calls to retryRequest for those ids do nothing.
     */
    static void clearPending() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
    }

    /**
     * Removing an id that is not present has no effect.
     */
    static void removeCached(int id) {
        synchronized (cachedRequests) {
            cachedRequests.remove(id);
        }
    }

    /**
     * Also used by parkUnauthorized before it moves an entry into cachedRequests.
     */
    static void removePending(int id) {
        synchronized (pendingRequests) {
            pendingRequests.remove(id);
        }
    }

    /**
     * True for ids that retryRequest resent or parkUnauthorized set aside and that have not yet
     * been removed.
     */
    static boolean isCached(int requestId) {
        synchronized (cachedRequests) {
            return cachedRequests.containsKey(requestId);
        }
    }

    /**
     * Reads the whole entity into memory in 2048-byte chunks and decodes it as UTF-8. Any error,
     * including a null entity, yields the empty string instead of an exception, so a call without
     * a body still produces a response.
     */
    private static String readBody(HttpEntity entity) {
        String body = "";

        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            InputStream in = entity.getContent();

            // The loop starts with read at 0, so the first write copies nothing; each later pass
            // writes the bytes the previous read returned, and the loop stops when read gives -1.
            for (int read = 0; read != -1; read = in.read(buf)) {
                data.write(buf, 0, read);
            }

            body = GameUtils.decodeUtf8(data.toByteArray());
        } catch (Exception ex) {
        }

        return body;
    }

    /**
     * The signing text is the method, the path, then name=value for each pair sorted by name
     * ignoring case, then the app secret, with no separators. For POST /cloud/device/bind with
     * device_id=d1 and app_key=k it begins POST/cloud/device/bindapp_key=kdevice_id=d1. The
     * scrambled bytes of that text, in lowercase hex, become the sig pair appended last.
     */
    private static void signPairs(List<NameValuePair> pairs, String httpMethod, String url) {
        StringBuilder text = new StringBuilder();
        text.append(httpMethod).append(url);
        // Sorting reorders the caller's list itself, which is also the order in which sendRequest
        // sends the form body.
        Collections.sort(pairs, new Comparator<NameValuePair>() {
            public int compare(NameValuePair object1, NameValuePair object2) {
                return object1.getName().compareToIgnoreCase(object2.getName());
            }
        });

        for (NameValuePair nvp : pairs) {
            text.append(nvp.getName()).append('=').append(nvp.getValue());
        }

        text.append(WiGame.getAppSecret());
        byte[] data = ByteScrambler.scramble(GameUtils.encodeUtf8(text.toString()));
        text.setLength(0);

        // Each byte is masked to 0–255 and printed as two hex digits, so a byte of -1 becomes ff
        // and n bytes give 2n characters.
        for (int i = 0; i < data.length; i++) {
            text.append(String.format("%02x", data[i] & 0xff));
        }

        pairs.add(new BasicNameValuePair("sig", text.toString()));
    }

    /**
     * Same scheme as signPairs, but keys are sorted with String's case-sensitive order, so an
     * uppercase name would sort before every lowercase one. sig is put into the map itself, and
     * sendRequest then writes it into the query.
     */
    private static void signMap(Map<String, String> pairs, String httpMethod, String url) {
        StringBuilder text = new StringBuilder();
        text.append(httpMethod).append(url);
        List<String> keys = new ArrayList<String>(pairs.keySet());
        Collections.sort(keys);

        for (String name : keys) {
            text.append(name).append('=').append(pairs.get(name));
        }

        text.append(WiGame.getAppSecret());
        byte[] data = ByteScrambler.scramble(GameUtils.encodeUtf8(text.toString()));
        text.setLength(0);

        for (int i = 0; i < data.length; i++) {
            text.append(String.format("%02x", data[i] & 0xff));
        }

        pairs.put("sig", text.toString());
    }

    /**
     * Signs only the TextParam entries, so the file part and its blob bytes are not covered by
     * sig. The text params are sorted in a separate list, which leaves the caller's part order
     * unchanged, and sig is added as a text part at the end.
     */
    private static void signForm(List<RequestParam> pairs, String httpMethod, String url) {
        StringBuilder text = new StringBuilder();
        text.append(httpMethod).append(url);
        List<TextParam> tps = new ArrayList<TextParam>();

        for (RequestParam p : pairs) {
            if (p instanceof TextParam) {
                tps.add((TextParam) p);
            }
        }

        Collections.sort(tps, new Comparator<TextParam>() {
            public int compare(TextParam object1, TextParam object2) {
                return object1.getName().compareToIgnoreCase(object2.getName());
            }
        });

        for (TextParam tp : tps) {
            text.append(tp.getName()).append('=').append(tp.getValue());
        }

        text.append(WiGame.getAppSecret());
        byte[] data = ByteScrambler.scramble(GameUtils.encodeUtf8(text.toString()));
        text.setLength(0);

        for (int i = 0; i < data.length; i++) {
            text.append(String.format("%02x", data[i] & 0xff));
        }

        pairs.add(new TextParam("sig", text.toString()));
    }

    /**
     * Skips a null or empty value entirely. Otherwise it adds '?' whenever the builder is
     * non-empty, then the raw name and the UTF-8 URL-encoded value, so the value a b&c is written
     * as a+b%26c.
     */
    private static void appendQueryParam(StringBuilder sb, String name, String value)
        throws UnsupportedEncodingException {
        if (value != null && value.length() > 0) {
            if (sb.length() > 0) {
                sb.append('?');
            }

            sb.append(name).append("=").append(URLEncoder.encode(value, "UTF-8"));
        }
    }

    /**
     * Same as appendQueryParam but joins with '&', for every pair after the first; the name itself
     * is never encoded.
     */
    private static void appendQueryParamAmp(StringBuilder sb, String name, String value)
        throws UnsupportedEncodingException {
        if (value != null && value.length() > 0) {
            if (sb.length() > 0) {
                sb.append('&');
            }

            sb.append(name).append("=").append(URLEncoder.encode(value, "UTF-8"));
        }
    }

    /**
     * Builds a new client for one call: http on port 80, https on 443 through SslSocketFactory,
     * HTTP/1.1 with UTF-8 content and no Expect: 100-continue. If the https scheme cannot be
     * created the error is ignored, so https calls then throw inside the senders and are reported
     * as status 500.
     */
    private static DefaultHttpClient createHttpClient() {
        boolean isWiFi = NetworkInfo.isWifi();
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory
            .getSocketFactory(), 80));

        try {
            registry.register(new Scheme("https", new SslSocketFactory(), 443));
        } catch (Exception ssle) {

        }

        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(params, false);
        // Connect and read timeouts are 10 s on Wi-Fi and 30 s on other networks; a read timeout
        // arrives as SocketTimeoutException and the senders report it as status 501.
        HttpConnectionParams.setConnectionTimeout(params, isWiFi ? 10000 : 30000);
        HttpConnectionParams.setSoTimeout(params, isWiFi ? 10000 : 30000);
        final ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
        DefaultHttpClient client = new DefaultHttpClient(ccm, params);
        client.addResponseInterceptor(responseInterceptor);

        // The network's proxy becomes the default route only off Wi-Fi, only when NetworkInfo
        // reports a proxy network, and only when it returns a host; otherwise the client connects
        // directly.
        if (!isWiFi && NetworkInfo.isProxyNetwork()) {
            HttpHost proxy = NetworkInfo.getProxy();

            if (proxy != null) {
                client.getParams().setParameter("http.route.default-proxy", proxy);
            }
        }

        return client;
    }

    /**
     * A structure for pending request.
     */

    static final class PendingRequest {
        /**
         * Holds the requestId and original params that a resend reuses; status is copied from it
         * when the entry is stored, and that copy is what the 401 checks read.
         */
        ApiResponse response;
        String path;
        int status;
        /**
         * method is set only by sendRequest, and blobName and blob only by sendMultipart; a
         * non-empty blobName makes retryRequest resend through sendMultipart.
         */
        String method;
        String blobName;
        byte[] blob;
    }
}
