// Stands in for ILodCallBack (videos inserted into the live class) of the live-video SDK (no registry serves it).
package com.gensee.callback;

import com.gensee.routine.LiveodItem;

public interface ILodCallBack {
    void onLodAdd(LiveodItem liveodItem);

    void onLodStart(LiveodItem liveodItem);

    void onLodPause(LiveodItem liveodItem);

    void onLodPlaying(LiveodItem liveodItem);

    void onLodStop(LiveodItem liveodItem);

    void onLodSkip(LiveodItem liveodItem);

    void onLodRemove(String id);

    void onLodFailed(String id);
}
