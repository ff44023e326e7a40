// Stands in for IRoomCallBack of the live-video SDK (no registry serves it): what the room tells a joined client.
// Java, so that implementers may declare each parameter nullable or not.
package com.gensee.callback;

import com.gensee.card.Card;
import com.gensee.entity.LiveInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {
    /** RtSdk.initWithParam finished. */
    void onInit(boolean result);

    /** A connection attempt failed (false) or succeeded. */
    void onJoin(boolean result);

    /** 0 = joined; 2 locked, 3 organizer already in, 4 full, 5 audio codec mismatch, -1 bad parameters. */
    void onRoomJoin(int result, UserInfo self, boolean svrFailover);

    /** 0 = left on request; 1 kicked out, 2 expired, 3 room closed. */
    void onRoomLeave(int reason);

    void onRoomReconnecting();

    void onRoomUserJoin(UserInfo userInfo);

    void onRoomUserUpdate(UserInfo userInfo);

    void onRoomUserLeave(UserInfo userInfo);

    /** The teacher calls the roll; timeout in seconds. */
    void onRoomRollcall(int timeout);

    void onRoomRollcallAck(long userId);

    void onRoomBroadcastMsg(String msg);

    void onRoomLock(boolean locked);

    void onRoomHandup(long userId, String data);

    void onRoomHanddown(long userId);

    void onRoomRecord(State s);

    void onRoomPublish(State s);

    void onRoomPhoneCallingStatus(String number, int i, int i1);

    void onRoomPhoneServiceStatus(boolean status);

    /** A room key changed, e.g. "user.asker" = the user on the question seat (0 = none). */
    void onRoomData(String key, long value);

    void onFreeMode(boolean isFreeMode);

    void onLottery(byte i, String s);

    void onSettingSet(String key, int value);

    void onSettingSet(String key, String value);

    int onSettingQuery(String key, int i);

    String onSettingQuery(String key);

    void OnUpgradeNotify(String downloadUrl);

    void onNetworkReport(byte level);

    void onNetworkBandwidth(int i, int i1);

    void onVieToAnswerFirstStart(int t, int questionId);

    void onVieToAnswerFirstSubmit(long userId, String answer);

    void onVieToAnswerFirstEnd();

    void onLiveInfo(LiveInfo liveInfo);

    void onCardPublish(Card card);

    void onCardSubmit(long userId, int[] itemIds);

    void onCardEnd();

    /** Per choice: how many submitted it, and whether this client chose it (1) or not (0). */
    void onCardResultPublish(int voteId, int totalSubmitUserCount, int[] itemSubmitUserCounts, int[] optionResult);
}
