// Stands in for IVideoCallBack of the live-video SDK (no registry serves it): the room's videos and this client's
// camera. Java, so that implementers may declare each parameter nullable or not.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
    void onVideoJoinConfirm(boolean ok);

    void onVideoCameraClosed();

    void onVideoCameraAvailiable(boolean ok);

    void onVideoDisplay(UserInfo user);

    void onVideoUndisplay(long userId);

    void onVideoJoin(UserInfo user);

    void onVideoLeave(long userId);

    void onVideoCameraOpened();

    void onVideoActived(UserInfo user, boolean bActived);

    void onVideoDataRender(long userId, int width, int height, int dataType, float renderRatio, byte[] data);
}
