// Stands in for RtSdk of the live-video SDK (no registry serves it): a client's session in a live room. There is no
// server and no media. A session initialised with an rtParam (see RtComp) joins as a student named by the rtParam's
// nickname, with the teacher already in the room. Every task result (OnTaskRet) and every event is posted to the
// main looper. The static methods at the end are the teacher's side of the room: they act on the joined session
// (one per app, as the app has one connection), and the start program and the tests call them.
package com.gensee.room;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.card.Card;
import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.LocalVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RtSdk {
    private static final String HOST_NAME = "老师";
    private static final UserInfo HOST = new UserInfo(1, HOST_NAME, UserInfo.ROLE_HOST);
    private static long lastUserId = 1000;
    private static RtSdk joined;

    private IRoomCallBack room;
    private IChatCallBack chat;
    private IAudioCallBack audio;
    private IVideoCallBack video;
    private UserInfo self;
    private Card card;
    private int cardId;
    private final Map<Long, int[]> submissions = new LinkedHashMap<>();
    private final List<Long> rollcallAcks = new ArrayList<>();
    private final List<Long> openUserVideos = new ArrayList<>();

    /** Answers onInit(true) through callback, or onInit(false) for an empty rtParam. */
    public void initWithParam(String logFile, String rtParam, final IRoomCallBack callback) {
        room = callback;
        final boolean ok = !TextUtils.isEmpty(rtParam);
        if (ok) {
            String nickName = Uri.parse("rt://room/?" + rtParam).getQueryParameter("nickName");
            self = new UserInfo(++lastUserId, nickName, UserInfo.ROLE_ATTENDEE);
        }
        post(() -> callback.onInit(ok));
    }

    // The stand-in room shares no documents, screens, inserted videos, votes or Q&A and renders no video, so these
    // registrations have nothing to call.
    public void setGSDocViewGx(GSDocViewGx docView) {
    }

    public void setDocCallback(IDocCallBack callback) {
    }

    public void setLocalVideoView(LocalVideoView localVideoView) {
    }

    public void setLodCallBack(ILodCallBack callback) {
    }

    public void setVoteCallback(IVoteCallBack callback) {
    }

    public void setAsCallBack(IAsCallBack callback) {
    }

    public void setQACallback(IQACallback callback) {
    }

    public void setVideoCallBack(IVideoCallBack callback) {
        video = callback;
    }

    public void setAudioCallback(IAudioCallBack callback) {
        audio = callback;
    }

    public void setChatCallback(IChatCallBack callback) {
        chat = callback;
    }

    /** Answers ret, then onRoomJoin(0, self, false) and the teacher's onRoomUserJoin. */
    public void join(OnTaskRet ret) {
        final IRoomCallBack cb = room;
        if (cb == null || self == null) {
            answer(ret, false);
            return;
        }
        joined = this;
        answer(ret, true);
        final UserInfo user = self;
        post(() -> {
            cb.onRoomJoin(0, user, false);
            cb.onRoomUserJoin(HOST);
        });
    }

    /** Leaves the room: onRoomLeave(0) follows. Does nothing for a session that is not in the room. */
    public void leave(boolean closeRoom, OnTaskRet ret) {
        if (joined != this) {
            answer(ret, false);
            return;
        }
        joined = null;
        answer(ret, true);
        final IRoomCallBack cb = room;
        post(() -> cb.onRoomLeave(0));
    }

    /** Ends the session; a new one starts with initWithParam. */
    public void release(OnTaskRet ret) {
        if (joined == this) {
            joined = null;
        }
        room = null;
        answer(ret, true);
    }

    public void displayVideo(long userId, OnTaskRet ret) {
        done(ret, null);
    }

    public void unDisplayVideo(long userId, OnTaskRet ret) {
        done(ret, null);
    }

    public void roomOpenUserVideo(long userId, OnTaskRet ret) {
        openUserVideos.add(userId);
        done(ret, null);
    }

    public void roomCloseUserVideo(long userId, OnTaskRet ret) {
        openUserVideos.remove(userId);
        done(ret, null);
    }

    /** The teacher or this client; null for anyone else. */
    public UserInfo getUserById(long userId) {
        if (userId == HOST.getId()) {
            return HOST;
        }
        return self != null && self.getId() == userId ? self : null;
    }

    public UserInfo getSelfUserInfo() {
        return self;
    }

    public void roomHandup(String data, OnTaskRet ret) {
        done(ret, null);
    }

    /** Sends a message to the others in the room: the sender gets no copy back, only ret. */
    public void chatWithPublic(ChatMsg msg, OnTaskRet ret) {
        done(ret, null);
    }

    public void chatWithPersion(ChatMsg msg, OnTaskRet ret) {
        done(ret, null);
    }

    /** Sets a room key; the room tells every member, this one too, through onRoomData. */
    public void roomSetData(final String key, final long value, OnTaskRet ret) {
        final IRoomCallBack cb = room;
        done(ret, () -> cb.onRoomData(key, value));
    }

    public void audioOpenMic(OnTaskRet ret) {
        final IAudioCallBack cb = audio;
        done(ret, cb == null ? null : cb::onAudioMicOpened);
    }

    public void audioCloseMic(OnTaskRet ret) {
        final IAudioCallBack cb = audio;
        done(ret, cb == null ? null : cb::onAudioMicClosed);
    }

    public void videoOpenCamera(OnTaskRet ret) {
        final IVideoCallBack cb = video;
        done(ret, cb == null ? null : cb::onVideoCameraOpened);
    }

    public void videoCloseCamera(OnTaskRet ret) {
        final IVideoCallBack cb = video;
        done(ret, cb == null ? null : cb::onVideoCameraClosed);
    }

    public void roomRollcallAck(OnTaskRet ret) {
        if (joined == this) {
            rollcallAcks.add(self.getId());
        }
        done(ret, null);
    }

    /** Submits this client's choices (the card's item ids) to the card the teacher published. */
    public void cardSubmit(int[] itemIds, OnTaskRet ret) {
        boolean ok = joined == this && card != null && itemIds.length > 0;
        for (int i = 0; ok && i < itemIds.length; i++) {
            ok = itemIds[i] >= 1 && itemIds[i] <= card.getItemIds().length;
        }
        if (ok) {
            submissions.put(self.getId(), itemIds.clone());
        }
        answer(ret, ok);
    }

    private void done(OnTaskRet ret, Runnable event) {
        boolean ok = joined == this;
        answer(ret, ok);
        if (ok && event != null) {
            post(event);
        }
    }

    private static void answer(final OnTaskRet ret, final boolean ok) {
        if (ret != null) {
            post(() -> ret.onTaskRet(ok, ok ? 0 : -1, ok ? "" : "not in the room"));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /* ---------------- the teacher's side of the room ---------------- */

    /** The student's own user in the room, or null when no session is joined. */
    public static UserInfo joinedUser() {
        return joined == null ? null : joined.self;
    }

    /** The teacher writes a public chat message. */
    public static void hostChat(String text) {
        final IChatCallBack cb = joined == null ? null : joined.chat;
        if (cb == null) {
            return;
        }
        final ChatMsg msg = new ChatMsg();
        msg.setChatId(HOST.getChatId());
        msg.setChatMsgType(0);
        msg.setSenderId(HOST.getId());
        msg.setSenderRole(HOST.getRole());
        msg.setSender(HOST_NAME);
        msg.setContent(text);
        msg.setRichText(text);
        msg.setId(UUID.randomUUID().toString());
        msg.setTimeStamp(System.currentTimeMillis());
        post(() -> cb.onChatMessage(msg));
    }

    /** The teacher sets a room key, e.g. ("user.asker", joinedUser().getUserId()) invites the student to the seat. */
    public static void setData(String key, long value) {
        if (joined != null) {
            joined.roomSetData(key, value, null);
        }
    }

    /** The teacher calls the roll, giving timeout seconds to answer. */
    public static void rollcall(final int timeout) {
        final RtSdk s = joined;
        if (s != null) {
            final IRoomCallBack cb = s.room;
            s.rollcallAcks.clear();
            post(() -> cb.onRoomRollcall(timeout));
        }
    }

    /** The users who answered the latest roll call. */
    public static List<Long> rollcallAcks() {
        return joined == null ? new ArrayList<>() : new ArrayList<>(joined.rollcallAcks);
    }

    /** The users whose video the joined session has opened in the room and not closed since. */
    public static List<Long> openUserVideos() {
        return joined == null ? new ArrayList<>() : new ArrayList<>(joined.openUserVideos);
    }

    /** The teacher publishes an answer card, replacing any earlier one. */
    public static void publishCard(final Card card) {
        final RtSdk s = joined;
        if (s != null) {
            final IRoomCallBack cb = s.room;
            s.card = card;
            s.cardId++;
            s.submissions.clear();
            post(() -> cb.onCardPublish(card));
        }
    }

    /** The teacher publishes how the class answered the current card. */
    public static void publishCardResult() {
        final RtSdk s = joined;
        if (s == null || s.card == null) {
            return;
        }
        final int[] counts = new int[s.card.getItemIds().length];
        final int[] mine = new int[counts.length];
        for (Map.Entry<Long, int[]> e : s.submissions.entrySet()) {
            for (int itemId : e.getValue()) {
                counts[itemId - 1]++;
                if (e.getKey() == s.self.getId()) {
                    mine[itemId - 1] = 1;
                }
            }
        }
        final IRoomCallBack cb = s.room;
        final int cardId = s.cardId;
        final int total = s.submissions.size();
        post(() -> cb.onCardResultPublish(cardId, total, counts, mine));
    }

    /** The teacher closes the card. */
    public static void endCard() {
        final RtSdk s = joined;
        if (s != null) {
            final IRoomCallBack cb = s.room;
            s.card = null;
            post(cb::onCardEnd);
        }
    }
}
