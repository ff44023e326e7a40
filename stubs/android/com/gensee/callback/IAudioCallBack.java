// Stands in for IAudioCallBack of the live-video SDK (no registry serves it): the state of this client's audio.
package com.gensee.callback;

public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean ok);

    void onAudioMicOpened();

    void onAudioMicClosed();

    void onAudioSpeakerOpened();

    void onAudioSpeakerClosed();

    void onAudioMicAvailable(boolean isAvailable);

    void onAudioLevel(int level, long userId);
}
