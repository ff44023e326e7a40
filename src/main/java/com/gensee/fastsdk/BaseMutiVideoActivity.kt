/*
 * Base screen for a multi-party video session that takes room, audio, video, chat, screen-share,
 * on-demand, Q&A and vote events through one object by implementing all their listener interfaces.
 * onCreate sets the activity up before these callbacks matter: it creates the main-thread Handler
 * that routes messages back to this activity, keeps the screen on, requests camera and microphone
 * permission and loads chat resources. Most callbacks are empty hooks for subclasses. The Q&A
 * callback turns a question and its answers into a toast, and Q&A setting and network reports are
 * logged under TAG. The class is abstract, so subclasses supply click, avatar selection, task
 * result and message handling.
 */
package com.gensee.fastsdk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.gensee.callback.IAsCallBack
import com.gensee.callback.IAudioCallBack
import com.gensee.callback.IChatCallBack
import com.gensee.callback.ILodCallBack
import com.gensee.callback.IQACallback
import com.gensee.callback.IRoomCallBack
import com.gensee.callback.IVideoCallBack
import com.gensee.callback.IVoteCallBack
import com.gensee.entity.LiveInfo
import com.gensee.fastsdk.ui.VotePopWindow
import com.gensee.fastsdk.ui.VoteResultPopWindow
import com.gensee.net.RtComp
import com.gensee.qa.QaQuestion
import com.gensee.routine.LiveodItem
import com.gensee.routine.State
import com.gensee.routine.UserInfo
import com.gensee.rtlib.ChatResource
import com.gensee.taskret.OnTaskRet
import com.gensee.utils.GenseeLog
import com.gensee.vote.VoteGroup

import me.hz.framework.util.PermissonUtil

abstract class BaseMutiVideoActivity : FragmentActivity(), RtComp.Callback, IRoomCallBack, IAudioCallBack,
        IChatCallBack, IAsCallBack, IVideoCallBack, ILodCallBack, IQACallback, IVoteCallBack,
        View.OnClickListener, GridViewAvatarAdapter.SelectAvatarInterface, OnTaskRet, Handler.Callback {
    /**
     * The three invite values are the distinct integers 1, 2 and 3, so code comparing against them
     * can tell the invite kinds apart; they are declared as vars, not constants.
     */
    internal var INVITE_AUIDO = 1
    internal var INVITE_VIDEO = 2
    internal var INVITE_MUTI = 3
    /**
     * Built in onCreate with this activity as its Handler.Callback, so messages sent to it reach
     * this activity's handleMessage on the thread that ran onCreate, the main thread; it is null
     * until then.
     */
    internal var handler: Handler? = null
    private var activeId: Long = 0

    private var dialog: MaterialDialog? = null
    internal var pop: VotePopWindow? = null
    internal var resultPopWindow: VoteResultPopWindow? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation;
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after super.onCreate and before anything sends messages, since handler stays
        // null until this line.
        handler = Handler(this)
        keepScreenLongLight(this)

        // Only the denial path does anything: it shows a short toast warning that refusing limits
        // a feature, and the activity carries on without camera or microphone access.
        PermissonUtil.confirmPermission(this, true, object : PermissonUtil.Callback {
            override fun fail() {
                Toast.makeText(this@BaseMutiVideoActivity, "未授予权限会影响上提问席功能", Toast.LENGTH_SHORT).show()
            }

            override fun success() {

            }
        }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")

        // Chat resources are initialised here unconditionally, outside the permission callback, so
        // they are set up whatever the user decides.
        ChatResource.initChatResource(this)
    }

    /**
     * FLAG_KEEP_SCREEN_ON stops the display from sleeping only while this window is visible;
     * nothing here clears the flag.
     */
    fun keepScreenLongLight(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns the activity itself rather than the application context as the context the
     * communication component works with.
     */
    override fun onGetContext(): Context {
        return this
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and otherwise posts it
     * there, so callbacks arriving on other threads can call this; the toast uses the application
     * context.
     */
    private fun toast(msg: String) {

        runOnUiThread {
            Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
        }


    }

    override fun onRoomUserUpdate(userInfo: UserInfo) {
    }

    override fun onRoomRollcallAck(userId: Long) {

    }

    override fun onRoomBroadcastMsg(msg: String) {

    }

    override fun onRoomLock(locked: Boolean) {

    }

    override fun onRoomHandup(userId: Long, data: String) {
    }

    override fun onRoomHanddown(userId: Long) {

    }

    override fun onRoomRecord(s: State) {
    }

    override fun onRoomPublish(s: State) {
    }

    override fun onRoomPhoneCallingStatus(number: String, i: Int, i1: Int) {

    }

    override fun onRoomPhoneServiceStatus(status: Boolean) {

    }

    override fun onVideoJoinConfirm(ok: Boolean) {
    }

    override fun onVideoCameraClosed() {
    }

    override fun onVideoCameraAvailiable(ok: Boolean) {

    }

    override fun onVideoDisplay(user: UserInfo) {

    }

    override fun onVideoUndisplay(userId: Long) {

    }

    override fun onAudioJoinConfirm(ok: Boolean) {
    }

    override fun onAudioMicOpened() {
    }

    override fun onAudioMicClosed() {
    }

    override fun onAudioSpeakerOpened() {
    }

    override fun onAudioSpeakerClosed() {
    }

    override fun onAudioMicAvailable(isAvailable: Boolean) {

    }

    override fun onAudioLevel(level: Int, userId: Long) {

    }

    override fun onChatJoinConfirm(bRet: Boolean) {
    }

    fun onChatWithPublic(userInfo: UserInfo, msg: String, rich: String) {


    }

    fun onChatWithPersion(userInfo: UserInfo, msg: String, rich: String) {

    }

    fun onChatToPersion(userId: Long, msg: String, rich: String) {

    }

    override fun onChatCensor(l: Long, s: String) {

    }

    override fun onSettingSet(key: String, value: Int) {

    }

    override fun onSettingSet(key: String, value: String) {

    }

    /**
     * Every integer setting query answers 0, ignoring both the key and i; the string overload
     * below answers null for every key.
     */
    override fun onSettingQuery(key: String, i: Int): Int {
        return 0
    }

    override fun onSettingQuery(key: String): String? {
        return null
    }

    override fun onVieToAnswerFirstStart(t: Int, questionId: Int) {

    }

    override fun onVieToAnswerFirstSubmit(userId: Long, answer: String) {
    }

    override fun onVieToAnswerFirstEnd() {
    }

    override fun onLottery(i: Byte, s: String) {
    }

    override fun onAsJoinConfirm(ok: Boolean) {

    }

    override fun onFreeMode(isFreeMode: Boolean) {

    }

    fun showDialog(title: String) {
    }

    fun dismissDialog() {
    }

    override fun OnUpgradeNotify(downloadUrl: String) {

    }

    override fun onNetworkBandwidth(i: Int, i1: Int) {
    }

    override fun onVoteJoinConfirm(b: Boolean) {

    }

    override fun onVoteAdd(voteGroup: VoteGroup) {


    }

    override fun onVotePublish(voteGroup: VoteGroup) {

    }

    override fun onVoteSubmit(voteGroup: VoteGroup) {


    }

    override fun onVoteDeadline(voteGroup: VoteGroup) {


    }

    override fun onVoteDel(voteGroup: VoteGroup) {


    }

    override fun onVotePostUrl(s: String, i: Long) {

    }

    override fun onVotePublishResult(voteGroup: VoteGroup) {


    }

    override fun onLiveInfo(liveInfo: LiveInfo) {

    }

    override fun onLodAdd(liveodItem: LiveodItem) {

    }

    override fun onLodStart(liveodItem: LiveodItem) {

    }

    override fun onLodPause(liveodItem: LiveodItem) {

    }

    override fun onLodPlaying(liveodItem: LiveodItem) {

    }

    override fun onLodStop(liveodItem: LiveodItem) {

    }

    override fun onLodSkip(liveodItem: LiveodItem) {

    }

    override fun onLodRemove(id: String) {

    }

    override fun onLodFailed(id: String) {

    }

    override fun onQaSettingUpdate(isAutoDispatchQuestion: Boolean, isAutoPublishQuestion: Boolean, isQAEnable: Boolean) {
        GenseeLog.d(TAG, "onQaSettingUpdate isAutoDispatchQuestion = " + isAutoDispatchQuestion + " isAutoPublishQuestion = " + isAutoPublishQuestion + " isQAEnable = " + isQAEnable)
    }

    override fun onQaJoinConfirm(isOk: Int) {
    }

    /**
     * Only states 0 and 1 build a message; any other state is logged and dropped. The text starts
     * with the question, then adds one line per non-null answer as owner, dash, content; a null
     * answer list leaves just the question. Example: content "Why?" with answers "Yes" from U1 and
     * "No" from U2 gives the header, "问：Why?", "答：U1-Yes" and "答：U2-No" on separate lines.
     */
    override fun onQaQuestion(qaQuestion: QaQuestion, state: Int) {
        GenseeLog.d(TAG, "onQaQuestion " + state)
        if (1 == state || state == 0) {
            val sb = StringBuilder("问答：\n问：")
            val id = qaQuestion.strQuestionId
            val content = qaQuestion.strQuestionContent
            val questionOwnerName = qaQuestion.strQuestionOwnerName
            val taggedUserName = qaQuestion.strTaggedUserName
            val questionTime = qaQuestion.dwQuestionTime
            sb.append(content)
            sb.append('\n')

            val qaAnswerList = qaQuestion.qaAnswerList
            if (qaAnswerList != null) {
                for (qaAnswer in qaAnswerList) {
                    if (qaAnswer != null) {
                        val answerId = qaAnswer.strAnswerId
                        val answerContent = qaAnswer.strAnswerContent
                        val answerOwnerName = qaAnswer.strAnswerOwnerName
                        val answerOwnerId = qaAnswer.llAnswerOwnerId
                        val answerTime = qaAnswer.dwAnswerTime
                        sb.append("答：")
                        sb.append(answerOwnerName)
                        sb.append('-')
                        sb.append(answerContent)
                        sb.append('\n')
                    }
                }
            }
            // Goes through toast(), which moves the display onto the main thread.
            toast(sb.toString())
        }
    }

    override fun onNetworkReport(level: Byte) {
        GenseeLog.d(TAG, "onNetworkReport " + level)
    }

    companion object {
        /**
         * Log tag shared by the logging calls in this class.
         */
        val TAG = "MutiVideoActivity"
        val CHAT_UPDATE = 100

        /**
         * The list counts as at its bottom when the visible extent plus the scroll offset reaches
         * the total scroll range; a null view counts as not at the bottom. Example: with range
         * 2000 and extent 800, offset 1200 gives 2000 >= 2000, true, while offset 1100 gives 1900,
         * false.
         */
        fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
            if (recyclerView == null) return false
            if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                    recyclerView.computeVerticalScrollRange())
                return true
            return false
        }
    }
}
