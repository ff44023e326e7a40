// Stands in for IAsCallBack (screen sharing) of the live-video SDK (no registry serves it).
package com.gensee.callback;

public interface IAsCallBack {
    void onAsJoinConfirm(boolean ok);

    void onAsBegin(long owner);

    void onAsData(byte[] data, int width, int height);

    void onAsEnd();
}
