// Stands in for IVoteCallBack of the live-video SDK (no registry serves it): votes of the room.
package com.gensee.callback;

import com.gensee.vote.VoteGroup;

public interface IVoteCallBack {
    void onVoteJoinConfirm(boolean b);

    void onVoteAdd(VoteGroup voteGroup);

    void onVotePublish(VoteGroup voteGroup);

    void onVoteSubmit(VoteGroup voteGroup);

    void onVoteDeadline(VoteGroup voteGroup);

    void onVoteDel(VoteGroup voteGroup);

    void onVotePostUrl(String s, long i);

    void onVotePublishResult(VoteGroup voteGroup);
}
