/*
 * An Android activity that joins a live training room through RtComp and RtSdk. It shows the
 * video, shared documents and screen-share frames, and runs a chat panel with an emoji grid and
 * quick-reply tags. onCreate builds the views and calls RtComp.initWithGensee, which leads to
 * onInited, where the parameter string goes to RtSdk.initWithParam; onInit registers every SDK
 * callback and calls join, and onRoomJoin records the self user. Callback-driven UI work goes
 * through runOnUiThread or the handler, and each chat message ends in handler message 1002, which
 * refreshes the list and the unread badge. Leaving, failed joins and back presses end in leaveCast
 * or release.
 */
package com.gensee.fastsdk

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.talvanix.android.adapter.OnChatAdapter
import com.gensee.card.Card
import com.gensee.common.ServiceType
import com.gensee.entity.ChatMsg
import com.gensee.entity.InitParam
import com.gensee.fastsdk.chat.PrivateChatManager
import com.gensee.fastsdk.chat.PublicChatManager
import com.gensee.fastsdk.ui.VoteResultPopWindow
import com.gensee.net.RtComp
import com.gensee.qa.QaAnswer
import com.gensee.qa.QaQuestion
import com.gensee.room.RtSdk
import com.gensee.routine.UserInfo
import com.gensee.taskret.OnTaskRet
import com.gensee.utils.GenseeLog
import com.gensee.view.ChatEditText
import com.gensee.view.GSDocViewGx
import com.gensee.view.GSVideoViewEx
import com.gensee.view.LocalVideoView
import com.vondear.rxtools.RxKeyboardTool

import java.util.ArrayList
import java.util.UUID

import me.hz.framework.view.AutoResizeLayout

import q.rorbin.badgeview.DisplayUtil
import q.rorbin.badgeview.QBadgeView

class MutiVideoActivity : BaseMutiVideoActivity() {

    /**
     * Returns null; the service type this activity actually connects with is set on the InitParam
     * in onCreate.
     */
    override fun getServiceType(): ServiceType? {
        return null
    }
    /*------成员变量-------*/
    internal var rtSdk: RtSdk?=null
    /**
     * Badge on the message_switch icon that shows how many chat messages arrived while the list
     * was not scrolled to the bottom.
     */
    internal var badgeView: QBadgeView?=null
    /**
     * Unread counter behind badgeView. handleMessage increments it, and it goes back to 0 when the
     * list reaches the bottom or message_switch is tapped.
     */
    private var count=0
    /**
     * Parameter string from onInited, kept so that onJoin can run initWithParam again after a
     * failed join; onRoomLeave clears it so no re-init follows a leave.
     */
    private var rtParam: String?=null
    /**
     * Set to null in the back-press confirm after its callback is detached, so later code must not
     * assume it is present.
     */
    internal var rtComp: RtComp?=null
    // The other user on the question seat ("user.asker"), whose video closes when the seat ends.
    internal var askerId: Long = 0
    /**
     * Built lazily by postInvite and set back to null by dialogAudioMediaDismiss, so each new
     * invite after a dismiss builds a fresh dialog.
     */
    private var audioMediaDialog: AlertDialog?=null
    /**
     * Set only when onRoomJoin reports result 0 and cleared by release(); onBackPressed uses null
     * to mean "not in the room".
     */
    private var self: UserInfo?=null
    // 是否打开麦克风或者摄像头
    private var isMicVideoOpened: Boolean = false
    /**
     * Posted once, 5000 ms after initView finishes.
     */
    var menuCallback: Runnable = MenuCallback
    /**
     * Handed to VoteResultPopWindow when results arrive and emptied in onCardEnd, but only if a
     * result window exists.
     */
    var answer: ArrayList<Int> = ArrayList()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Message 1002 is sent after every chat message received or sent successfully. At the bottom
     * of the list it reloads and scrolls to the newest item. Otherwise it reloads and raises the
     * badge, so three messages that arrive while the user reads older ones show 3. Any other what
     * value, CHAT_UPDATE included, is consumed with no effect.
     */
    override fun handleMessage(msg: Message): Boolean {
        when(msg.what){
            CHAT_UPDATE-> {}
            1002->{
                if(isSlideToBottom(findViewById(R.id.chat_context_listview))){
                    init()
                    count=0
                    findViewById<RecyclerView>(R.id.chat_context_listview).smoothScrollToPosition(
                            mOnChatAdapter!!.itemCount)
                }else{
                    count++
                    init()
                    badgeView?.setBadgeNumber(count)
                }
                // Both input panels and the keyboard close on every refresh, including one caused
                // by someone else's message.
                setViewVisibility(findViewById(R.id.chat_grid_view),View.GONE)
                setViewVisibility(findViewById(R.id.chat_useful_view),View.GONE)
                RxKeyboardTool.hideKeyboard(this@MutiVideoActivity,findViewById(R.id.chat_edittext))
            }
        }
        // Returns true for every message, so the base handler treats all of them as handled.
        return true
    }
    private var isMicOpened = false
    private var isVideoOpened = false
    private var isSpeekerOpened = true
    private var avatarAdapter: GridViewAvatarAdapter? = null//表情adapter
    private val serviceType = ServiceType.WEBCAST
    /**
     * Fixed at -1000L, the value that init, onClick and onChatMessage test for, so in this class
     * the public-chat branch is always taken.
     */
    private val mUserID = -1000L
    /**
     * The same list object is given to OnChatAdapter in initView; init refills it in place so the
     * adapter sees the new contents after notifyDataSetChanged.
     */
    private val msgList: ArrayList<ChatMsg> = arrayListOf<ChatMsg>()
    private var mOnChatAdapter: OnChatAdapter? = null

    /**
     * Replaces msgList with a full copy of the stored messages rather than appending, so repeated
     * calls never duplicate entries. It needs mOnChatAdapter, which initView sets, or the !!
     * throws.
     */
    private fun init() {
        if (mUserID == -1000L) {
            msgList.clear()
            msgList.addAll(PublicChatManager.getIns().getMsgList())
        } else {
            msgList.clear()
            msgList.addAll(PrivateChatManager.getIns().getMsgListByUserId(mUserID))
        }

        mOnChatAdapter!!.notifyDataSetChanged()
    }
    /************************************Activity-start***********************************************/
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: the layout must be set before initView looks views up, and rtSdk must
        // exist before RtComp can report back to onInited.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rtvideos)
         rtSdk= RtSdk()//在onCreate方法中执行
        initView()
        // The activity is RtComp's callback; initWithGensee reports through onInited on success or
        // onErr on failure.
        rtComp = RtComp(applicationContext, this)
        var param = InitParam()
        param.setDomain("school.example")
        // Room number, nickname and join password come from the launching intent; a missing extra
        // is passed on as null.
        param.setNumber(intent.getStringExtra("number"))
        param.setNickName(intent.getStringExtra("nickname"))
        param.setJoinPwd(intent.getStringExtra("token"))
        param.setServiceType(ServiceType.TRAINING)
        param.setLoginAccount("")
        param.setLoginPwd("")
        param.setK("")
        rtComp!!.initWithGensee(param)
        // This progress dialog stays up until onRoomJoin dismisses it, whatever the join result.
        showDialog("连接中")
    }

   /**
    * Wires click listeners, the unread badge, the quick-reply tags, the emoji grid, the chat list,
    * the document view and the local camera preview, then schedules menuCallback.
    */
   private fun initView() {
        findViewById<TextView>(R.id.course_name).text=intent.getStringExtra("name")
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.main_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.useful_input).setOnClickListener(this)
        // The badge starts hidden and only appears once handleMessage sets a count.
        badgeView= QBadgeView(applicationContext)
        badgeView!!.bindTarget(findViewById<ImageView>(R.id.message_switch))
        // A 5 dp text size is converted to pixels for the current screen density.
        badgeView!!.setBadgeTextSize(DisplayUtil.dp2px(applicationContext, 5f),false)
        badgeView!!.hide(false)
        findViewById<ImageView>(R.id.message_switch).setOnClickListener(this)
        //举手
         findViewById<ImageView>(R.id.handup).setOnClickListener(this)

       findViewById<ImageView>(R.id.chat_sendmsg).setOnClickListener(this)

       findViewById<RecyclerView>(R.id.chat_context_listview).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Whenever the scroll state changes and the list sits at the bottom, the unread
                // count is reset and the badge hidden with animation.
                if(isSlideToBottom(findViewById(R.id.chat_context_listview))){
                    count=0
                    //隐藏圆点
                    badgeView?.hide(true)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Fixed quick-reply phrases; each one becomes a tappable tag in chat_useful_view.
        val list: MutableList<String> = ArrayList()
        list.add("6666666666666666666")
        list.add("111")
        list.add("222")
        list.add("老师，我听懂了")
        list.add("老师，这道题我有点不明白")
        list.add("太棒了")
        list.add("886")
        list.add("老师再见")

        //循环添加TextView到布局中
        for (i in list.indices) {

            // 通过LayoutInflater可以获取到一个View对象。
            val tagView = LayoutInflater.from(applicationContext)
                .inflate(R.layout.activity_tag_item, null)

            // 获取到控件
            val labelTex = tagView.findViewById<View>(R.id.label) as TextView
            labelTex.text = list[i]

            //设置测量模式
            tagView.measure(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(R.dimen.px48)
            )

            // Each tag gets its own listener that carries the phrase text and this activity.
            labelTex.setOnClickListener(TagClickListener(
                    list[i], this@MutiVideoActivity))

            //这个View就是用来显示一个子对象的
            findViewById<AutoResizeLayout>(R.id.chat_useful_view)
                .addView(tagView)

        }
        // One layout request after all tags are added lets AutoResizeLayout arrange them together.
        findViewById<AutoResizeLayout>(R.id.chat_useful_view)
            .requestLayout()
        //表情
        avatarAdapter =
                GridViewAvatarAdapter(findViewById<GridView>(R.id.chat_grid_view).context, this)
        findViewById<GridView>(R.id.chat_grid_view).adapter =
                avatarAdapter
        //聊天
        mOnChatAdapter = OnChatAdapter(this, this.msgList)
        mOnChatAdapter?.isFirstOnly(true)
        mOnChatAdapter?.setNotDoAnimationCount(4)
        findViewById<RecyclerView>(R.id.chat_context_listview).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.chat_context_listview).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.chat_context_listview)
            .layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.chat_context_listview).adapter = mOnChatAdapter

        findViewById<ImageView>(R.id.chat_sendmsg).setOnClickListener(this)
        findViewById<ImageView>(R.id.chat_expression).setOnClickListener(this)
        findViewById<GSDocViewGx>(R.id.docView).setOnDocViewClickedListener(DocViewListener())
        // The local camera preview is set to 640x480 with hardware encoding before any camera is
        // opened in acceptOpenCamera.
        findViewById<LocalVideoView>(R.id.locVideo).setVideoSize(640,480)
        findViewById<LocalVideoView>(R.id.locVideo).setHardEncode(true)
        // A safe call is used, so if handler is null the menu callback is never scheduled.
        handler?.postDelayed(menuCallback, 5 * 1000)
    }
    override fun onInited(rtParam: String) {
       this.rtParam= rtParam
        // rtParam carries the join token, so it is not written to the log
        GenseeLog.d(TAG, "onInited")
        // Second init stage; RtSdk reports back through onInit.
        rtSdk!!.initWithParam("gensee.log",rtParam,this@MutiVideoActivity)
    }

    override fun onGetContext(): Context {
       return this
    }

    /**
     * Maps RtComp init error codes to toasts. Any code not listed, for example -105, falls to the
     * generic message that includes the code.
     */
    override fun onErr(errCode: Int) {
        GenseeLog.d(TAG, "onErr = " + errCode)
        when (errCode) {
            -101 -> {
                //连接超时，稍后重试
                toast("连接超时，请重试")
            }
            -100 -> {
                //地址不正确
                toast("domain不正确")
            }
            -104 -> {
                //请检查网络
                toast("请检查网络")
            }
            -106 -> {
                //请选择正确服务类型（webcast meeting training）
                toast("请选择正确服务类型（webcast meeting training）")
            }
            -107 -> {
                //initParam 不正确
                toast("initParam 不正确")
            }
            -108 -> {
                toast("第三方认证失败")
            }
            0 -> {
                // 直播间不存在
                toast("直播间不存在")
            }
            4 -> {
                // 口令错误
                toast("口令错误")
            }
            else -> {
                toast("初始化错误，错误码：" + errCode + ",请查对")
            }
        }
    }

    /**
     * A failed join releases the SDK, and once the release reports back it starts init again with
     * the saved parameter. That leads to onInit and a new join, unless onRoomLeave has cleared
     * rtParam meanwhile.
     */
    override fun onJoin(result: Boolean) {
        if (!result) {
            //重连
            release(object : OnTaskRet {
                override fun onTaskRet(ret: Boolean, code: Int, desc: String?) {
                    rtParam?.run {
                        rtSdk!!.initWithParam("",rtParam,this@MutiVideoActivity)
                    }
                }
            })
        }
    }

    /**
     * Every callback is registered before join, so events raised while joining reach this
     * activity; a false result does nothing.
     */
    override fun onInit(result: Boolean) {
        GenseeLog.d(TAG, "OnInit = " + result)
        if (result) {

            rtSdk!!.setGSDocViewGx(findViewById<GSDocViewGx>(R.id.docView))
            rtSdk!!.setDocCallback(DocCallback(this))
            //视频
            rtSdk!!.setLocalVideoView(findViewById<LocalVideoView>(R.id.locVideo))
            rtSdk!!.setVideoCallBack(this)
            rtSdk!!.setAudioCallback(this)
            rtSdk!!.setLodCallBack(this)
            //聊天
            rtSdk!!.setChatCallback(this)
            //投票
            rtSdk!!.setVoteCallback(this)
            rtSdk!!.setAsCallBack(this)
            //问答
            rtSdk!!.setQACallback(this)
            // This only reports whether the join request was sent; the room's answer comes in
            // onRoomJoin.
            rtSdk!!.join(object : OnTaskRet {
                override fun onTaskRet(ret: Boolean, code: Int, desc: String) {
                    GenseeLog.i("join ret = $ret")
                    if (!ret) {
                        toast("加入失败")
                    }
                }
            })
        }
    }

    override fun onRoomJoin(result: Int, self: UserInfo, svrFailover: Boolean) {
        GenseeLog.d(TAG, "onRoomJoin = $result self $self")
        // The connecting dialog closes for every result, including failures.
        dismissDialog()
        when (result) {
            0 -> {
                this.self=self
                toast("您已成功进入直播课堂！")
            }
            2 -> toast("直播间（课堂）被锁定")
            3 -> toast("组织者已经加入（老师已经加入）")
            4 -> toast("人数已满")
            5 -> toast("音频编码不匹配")
            -1 ->  toast("加入参数错误")
        }
        // Any result except 0 releases the SDK, including codes with no toast such as 1.
        if (result != 0) {
            release()
        }

    }

    /**
     * Reasons 1 and 3 also leave the room and finish the activity, reason 2 only shows a toast,
     * and every reason ends in release.
     */
    override fun onRoomLeave(reason: Int) {
        GenseeLog.d(TAG, "onRoomLeave = $reason")
        // Clearing this stops the retry in onJoin from re-initialising after a leave.
        rtParam = null
        when (reason) {
            2 -> toast("超时，直播(课堂已过期)")
            3 -> {
                toast("直播（课堂）已经关闭")
                leaveCast()
                finish()
            }
            1 -> {
                toast("被踢出直播（课堂）")
                leaveCast()
                finish()
            }
        }
        release()
    }


    private fun release() {
        // Cleared first so a later back press takes the not-in-room path.
        self = null
        release(object : OnTaskRet {
            override fun onTaskRet(ret: Boolean, code: Int, message: String) {
                GenseeLog.d(TAG, "release = $ret code $code message $message")
                ReleaseCallback(this@MutiVideoActivity).onTaskRet(ret, code, message)
            }
        })
    }

    /**
     * An empty progress dialog covers the screen until the next onRoomJoin dismisses it.
     */
    override fun onRoomReconnecting() {
        toast("正在重连中")
        showDialog("")
    }

    /**
     * Chat controls are switched on only when the joining user is the host; a non-host join or a
     * null user changes nothing.
     */
    override fun onRoomUserJoin(userInfo: UserInfo?) {
        if (userInfo!=null){
            GenseeLog.d(TAG, "onRoomUserJoin $userInfo")
            if (userInfo.isHost){
                findViewById<ChatEditText>(R.id.chat_edittext).isEnabled=true
                findViewById<ImageView>(R.id.chat_expression).isEnabled=true
                findViewById<ImageView>(R.id.chat_sendmsg).isEnabled=true
                findViewById<ImageView>(R.id.useful_input).isEnabled=true
                findViewById<ImageView>(R.id.message_switch).isEnabled=true
                findViewById<ImageView>(R.id.handup).isEnabled=true
            }
        }
    }

    override fun onRoomUserUpdate(userInfo: UserInfo) {
    }

    override fun onRoomUserLeave(userInfo: UserInfo?) {
    }


    /**
     * Uses !!, so a null handler throws here.
     */
    override fun onRoomRollcall(timeout: Int) {
        handler!!.post(RollcallRunnable(this,timeout)
        )
    }

    /**
     * All six chat controls, including hand-up and the message switch, are switched on or off
     * together; onChatMode does the same with mode != 0 as "enabled".
     */
    override fun onChatEnable(enable: Boolean) {
        runOnUiThread {
            if (enable) {
                Toast.makeText(this, "聊天功能开启", Toast.LENGTH_SHORT).show()
                findViewById<ChatEditText>(R.id.chat_edittext).isEnabled =true
                findViewById<ImageView>(R.id.chat_expression).isEnabled =true
                findViewById<ImageView>(R.id.chat_sendmsg).isEnabled =true
                findViewById<ImageView>(R.id.useful_input).isEnabled =true
                findViewById<ImageView>(R.id.message_switch).isEnabled =true
                findViewById<ImageView>(R.id.handup).isEnabled =true

            } else {
                findViewById<ChatEditText>(R.id.chat_edittext).isEnabled =false
                findViewById<ImageView>(R.id.chat_expression).isEnabled =false
                findViewById<ImageView>(R.id.useful_input).isEnabled =false
                findViewById<ImageView>(R.id.chat_sendmsg).isEnabled =false
                findViewById<ImageView>(R.id.handup).isEnabled =false
                findViewById<ImageView>(R.id.message_switch).isEnabled =false
                Toast.makeText(this, "聊天功能关闭", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Leaves with no result callback. It is called from onDestroy, from the back-press confirm,
     * and when the room is closed or the user is removed.
     */
    private fun leaveCast() {
        rtSdk!!.leave(false, null)
    }

    override fun onAsBegin(owner: Long) {
    }

    /**
     * When screen sharing ends, the share view is hidden and the document view comes back, the
     * reverse of onAsData.
     */
    override fun onAsEnd() {
        setViewVisibility(findViewById<GSVideoViewEx>(R.id.videoAs),View.GONE)
        setViewVisibility(findViewById<GSDocViewGx>(R.id.docView),View.VISIBLE)
    }

    override fun onDestroy() {
        super.onDestroy()
        leaveCast()
    }

    /**
     * Visibility is set again on every frame through posted UI work, while the frame itself goes
     * straight to videoAs.
     */
    override fun onAsData(data: ByteArray, width: Int, height: Int) {
        setViewVisibility(findViewById<ImageView>(R.id.default_iv),View.GONE)
        setViewVisibility(findViewById<LinearLayout>(R.id.bottom_lv),View.VISIBLE)
        setViewVisibility(findViewById<GSVideoViewEx>(R.id.videoAs),View.VISIBLE)
        setViewVisibility(findViewById<GSDocViewGx>(R.id.docView),View.GONE)
        findViewById<GSVideoViewEx>(R.id.videoAs).onReceiveFrame(data,width,height)
    }

    override fun onRoomData(key: String, value: Long) {
        runOnUiThread(RoomDataRunnable(this, key, value))
    }
    /**
     * Usable from any thread: the visibility change and the relayout of the root activity_main are
     * both posted to the UI thread.
     */
    fun setViewVisibility(view: View, visibility: Int) {
        runOnUiThread {
            view.setVisibility(visibility)
            findViewById<FrameLayout>(R.id.activity_main).requestLayout()
        }
    }

    /**
     * Every user whose video joins is displayed at once; a null user is ignored.
     */
    override fun onVideoJoin(user: UserInfo?) {
        if (user == null) {
            return
        }
        val userId = user.id
        rtSdk!!.displayVideo(userId, null)
    }

    override fun onVideoLeave(userId: Long) {
        rtSdk!!.unDisplayVideo(userId, null)
    }

    override fun onVideoCameraOpened() {
    }

    /**
     * Keeps only one active speaker shown. If user 3 is active and user 5 becomes active, 3 is
     * undisplayed, activeId becomes 5 and 5 is displayed. When 5 deactivates, activeId returns to
     * 0, meaning none.
     */
    override fun onVideoActived(user: UserInfo?, bActived: Boolean) {
        if (user == null) {
            return
        }
        val userId = user.id
        if (bActived) {
            if (activeId != 0L) {
                rtSdk!!.unDisplayVideo(activeId, null)
            }
            activeId = userId
            rtSdk!!.displayVideo(activeId, null)
        } else {
            activeId = 0
            rtSdk!!.unDisplayVideo(userId, null)
        }
    }

    private var activeId: Long = 0

    override fun onVideoDataRender(
        userId: Long,
        width: Int,
        height: Int,
        dataType: Int,
        renderRatio: Float,
        data: ByteArray
    ) {
        runOnUiThread {
            setViewVisibility(findViewById<ImageView>(R.id.default_iv),View.GONE)
            setViewVisibility(findViewById<LinearLayout>(R.id.bottom_lv),View.VISIBLE)
            // Frames whose userId equals this fixed constant are not drawn here.
            if (9151314442816847872L != userId) { // 直播视频处理
                val userInfo: UserInfo = rtSdk!!.getUserById(userId)
                // Frames from the host go to videoCasting and frames from every other user to
                // videoCasting2, so two non-host streams overwrite each other in the same view.
                if (userInfo.isHost) {
                    findViewById<GSVideoViewEx>(R.id.videoCasting).onReceiveFrame(data, width, height)
                } else {
                    findViewById<GSVideoViewEx>(R.id.videoCasting2).onReceiveFrame(data, width, height)
                }

            }
        }
    }

    private fun release(ret: OnTaskRet?) {
        rtSdk!!.release(ret)
    }

    /**
     * Posts to the UI thread with the application context, so SDK callbacks on any thread can call
     * it.
     */
    fun toast(msg: String) {
        runOnUiThread {
            Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Dispatches by view id; main_layout is a listener with an empty branch.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.back) {
            onBackPressed()

        } else if (id == R.id.main_layout) {

        } else if (id == R.id.handup) {
            // Only success is reported; a failed hand-up shows nothing.
            rtSdk!!.roomHandup("", object : OnTaskRet {
                override fun onTaskRet(ret: Boolean, code: Int, desc: String) {
                    if (ret) toast("举手成功")
                }
            })

        } else if (id == R.id.chat_sendmsg) {
            // The plain text and the rich text are read separately from the same ChatEditText, and
            // both go into the message.
            val chatText: String = findViewById<ChatEditText>(R.id.chat_edittext).getChatText()
            val richText: String = findViewById<ChatEditText>(R.id.chat_edittext).getRichText()
            var message = ChatMsg()
            message.setChatId(rtSdk!!.selfUserInfo.chatId)
            message.setChatMsgType(0)
            message.setRichText(richText)
            message.setSenderId(rtSdk!!.selfUserInfo.id)
            message.setSenderRole(rtSdk!!.selfUserInfo.role)
            // The sender is labelled locally rather than with the user's nickname.
            message.setSender("我")
            message.setContent(chatText)
            // A random UUID and the local clock give each outgoing message its id and time.
            message.setId(UUID.randomUUID().toString())
            message.setTimeStamp(System.currentTimeMillis())
            // Public messages are handed to ChatRet with the message; private ones are stored
            // under the user's own userId and refreshed through message 1002 only on success.
            if (mUserID == -1000L) {
                rtSdk!!.chatWithPublic(message, ChatRet(this, message))
            } else {
                rtSdk!!.chatWithPersion(message, object : OnTaskRet {
                    override fun onTaskRet(ret: Boolean, code: Int, desc: String) {
                        if (ret) {
                            RxKeyboardTool.hideKeyboard(this@MutiVideoActivity , findViewById(R.id.chat_edittext))
                            PrivateChatManager.getIns().addMsg(rtSdk!!.selfUserInfo.userId, message)
                            handler!!.sendEmptyMessage(1002)
                        }
                    }
                })
            }

        } else if (id == R.id.message_switch) {
            // Jumps to the newest message and clears the unread badge.
            runOnUiThread(object : Runnable {
                override fun run() {
                    findViewById<RecyclerView>(R.id.chat_context_listview).smoothScrollToPosition(
                        mOnChatAdapter!!.itemCount)
                    count=0
                    badgeView?.hide(true)
                }
            })


        } else if (id == R.id.chat_expression) {
            // Opening the emoji grid closes the keyboard and the quick-reply panel, so only one
            // input panel shows at a time.
            RxKeyboardTool.hideKeyboard(this , findViewById(R.id.chat_edittext))
            setViewVisibility(findViewById(R.id.chat_useful_view),View.GONE)
            // Toggles between GONE and VISIBLE; a grid in any other state, such as INVISIBLE,
            // stays unchanged.
            if (findViewById<GridView>(R.id.chat_grid_view).getVisibility() == View.GONE) {
                setViewVisibility(findViewById(R.id.chat_grid_view),View.VISIBLE)
            } else if (findViewById<GridView>(R.id.chat_grid_view).getVisibility() == View.VISIBLE) {
                setViewVisibility(findViewById(R.id.chat_grid_view),View.GONE)
            }
            // The adapter is rebuilt only if it is missing; otherwise it is refreshed.
            if (avatarAdapter == null) {
                avatarAdapter =
                    GridViewAvatarAdapter(
                        findViewById<GridView>(R.id.chat_grid_view).context,
                        this
                    )
                findViewById<GridView>(R.id.chat_grid_view)
                    .adapter = avatarAdapter
            } else {
                avatarAdapter!!.notifyDataSetChanged()
            }
        } else if (id == R.id.useful_input) {
            // The same toggle as the emoji grid, but for the quick-reply panel, which closes the
            // grid.
            RxKeyboardTool.hideKeyboard(this , findViewById(R.id.chat_edittext))
            setViewVisibility(findViewById(R.id.chat_grid_view),View.GONE)
            if (findViewById<AutoResizeLayout>(R.id.chat_useful_view).getVisibility() == View.GONE) {
                setViewVisibility(findViewById(R.id.chat_useful_view),View.VISIBLE)
            } else if (findViewById<AutoResizeLayout>(R.id.chat_useful_view).getVisibility() == View.VISIBLE) {
                setViewVisibility(findViewById(R.id.chat_useful_view),View.GONE)
            }
        }
    }
    /**
     * Asks for confirmation before leaving; the cancel button uses BackPressedDialogListener.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this).setMessage("是否退出直播？").setPositiveButton("确定", object : DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // The RtComp callback is detached first so RtComp no longer reports to this
                // activity.
                if (rtComp != null) {
                    rtComp!!.setCallback(null)
                    rtComp = null
                }
                // Outside the room it releases the SDK and finishes through the normal back
                // action.
                if (self == null) {
                    release()
                    super@MutiVideoActivity.onBackPressed()
                } else {
                    val fragmentManager: FragmentManager = supportFragmentManager
                    // Inside the room with more than two fragment back-stack entries, only the
                    // normal back action runs; otherwise it just leaves the room without finishing
                    // here.
                    if (fragmentManager.getBackStackEntryCount() > 2) {
                        super@MutiVideoActivity.onBackPressed()
                        return
                    }
                    leaveCast()
                }

            }
        }).setNegativeButton("取消",BackPressedDialogListener).create().show()
    }

    object BackCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    override fun onQaSettingUpdate(isAutoDispatchQuestion: Boolean, isAutoPublishQuestion: Boolean, isQAEnable: Boolean) {
        GenseeLog.d(
            TAG,
            "onQaSettingUpdate " + "isAutoDispatchQuestion = " + isAutoDispatchQuestion +
                    " isAutoPublishQuestion = " + isAutoPublishQuestion + " isQAEnable = " + isQAEnable
        )
    }

    /**
     * Only states 0 and 1 produce output. A question "x" with one answer "y" from A is toasted as
     * the heading line, "问：x" and "答：A-y". Null answers and a null answer list are skipped.
     */
    override fun onQaQuestion(qaQuestion: QaQuestion, state: Int) {
        GenseeLog.d(TAG, "onQaQuestion $state")
        if (1 == state || state == 0) {
            val sb: StringBuilder = StringBuilder()
            //问题ID
            val strQuestionId = qaQuestion.getStrQuestionId()
            //问题内容
            val strQuestionContent = qaQuestion.getStrQuestionContent()
            //提问者名称
            val strQuestionOwnerName = qaQuestion.getStrQuestionOwnerName()
            //被@的人员列表
            val strTaggedUserName = qaQuestion.getStrTaggedUserName()
            //提问时间
            val dwQuestionTime = qaQuestion.getDwQuestionTime()
            sb.append("问答：\n").append("问：").append(strQuestionContent).append('\n')
            val answerList: List<QaAnswer?>? = qaQuestion.getQaAnswerList()
            if (answerList != null) {
                for (qaAnswer in answerList) {
                    if (qaAnswer != null) {
                        //回答ID
                        val strAnswerId = qaAnswer.getStrAnswerId()
                        //回答内容
                        val strAnswerContent = qaAnswer.getStrAnswerContent()
                        //回答人名称
                        val strAnswerOwnerName = qaAnswer.getStrAnswerOwnerName()
                        //回答人ID
                        val lAnswerOwnerId = qaAnswer.getLlAnswerOwnerId()
                        //回答时间
                        val dwAnswerTime = qaAnswer.getDwAnswerTime()
                        sb.append("答：").append(strAnswerOwnerName).append('-').append(strAnswerContent).append('\n')
                    }
                }
            }
            toast(sb.toString())
        }
    }

    /**
     * Mirrors onChatEnable: any non-zero mode enables the six chat controls, and 0 disables them.
     */
    override fun onChatMode(mode: Int) {
        GenseeLog.d(TAG, "onChatMode mode = $mode")
        runOnUiThread {
            if (mode != 0) {
                Toast.makeText(this, "聊天功能开启", Toast.LENGTH_SHORT).show()
                findViewById<ChatEditText>(R.id.chat_edittext).isEnabled =true
                findViewById<ImageView>(R.id.chat_expression).isEnabled =true
                findViewById<ImageView>(R.id.chat_sendmsg).isEnabled =true
                findViewById<ImageView>(R.id.useful_input).isEnabled =true
                findViewById<ImageView>(R.id.message_switch).isEnabled =true
                findViewById<ImageView>(R.id.handup).isEnabled =true
            } else {
                findViewById<ChatEditText>(R.id.chat_edittext).isEnabled =false
                findViewById<ImageView>(R.id.chat_expression).isEnabled =false
                findViewById<ImageView>(R.id.useful_input).isEnabled =false
                findViewById<ImageView>(R.id.chat_sendmsg).isEnabled =false
                findViewById<ImageView>(R.id.message_switch).isEnabled =false
                findViewById<ImageView>(R.id.handup).isEnabled =false
                Toast.makeText(this, "聊天功能关闭", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onNetworkReport(level: Byte) {
        GenseeLog.d(TAG, "onNetworkReport " + level.toInt())
    }

    override fun onChatMessage(msg: ChatMsg) {
        // The time the message is received here replaces whatever timestamp it arrived with.
        msg.setTimeStamp(System.currentTimeMillis())
        if (mUserID == -1000L) {
            PublicChatManager.getIns().addMsg(msg)
        } else {
            PrivateChatManager.getIns().addMsg(rtSdk!!.selfUserInfo.userId, msg)
        }
        // The list is updated through handler message 1002 so handleMessage can reload it and
        // manage the badge.
        handler!!.sendEmptyMessage(1002)
    }

    /*---------------重写表情adapter回调 begin-------------------*/
    override fun selectAvatar(sAvatar: String, drawable: Drawable) {
        // Called by the emoji adapter; only the emoji key is inserted, and the drawable is not
        // used.
        findViewById<ChatEditText>(R.id.chat_edittext).insertAvatar(sAvatar, 0)
    }

    /*---------------重写表情adapter回调 end-------------------*/
    override fun onTaskRet(ret: Boolean, code: Int, desc: String) {
        // Any task result delivered to this activity, success or not, triggers a chat refresh.
        handler!!.sendEmptyMessage(1002)
    }



    override fun onCardPublish(card: Card) {
        runOnUiThread(CardPublishRunnable(this,card))
    }

    override fun onCardSubmit(userId: Long, itemIds: IntArray) {
        //拿到投票多选结果
    }

    /**
     * Closes the card popup and the result window if either is open.
     */
    override fun onCardEnd() {
        //关闭投票
        runOnUiThread{
            //取消所有弹框和layout
            if (pop != null) {
                pop!!.dismiss()
            }
            if (resultPopWindow != null) {
                answer.clear()
                resultPopWindow!!.dismiss()
            }
        }
    }


    /**
     * Closes the card popup and shows the results anchored at activity_main with offset 0,0;
     * voteId is passed as the result type.
     */
    override fun onCardResultPublish(voteId: Int, totalSubmitUserCount: Int, itemSubmitUserCounts: IntArray, optionResult: IntArray) {
        runOnUiThread{
            //拿到投票结果
            if (pop != null) {
                pop!!.dismiss()
            }
            //得到投票类型
            val type = voteId
            //得到有多少人投票
            val num = totalSubmitUserCount
            resultPopWindow =
                    VoteResultPopWindow(
                        this,
                        answer,
                        type,
                        num,
                        itemSubmitUserCounts,
                        optionResult
                    ).createPopup() as VoteResultPopWindow
            resultPopWindow!!.showAtAnchorView(findViewById(R.id.activity_main),0,0)
        }
    }

    /**
     * isOpen true offers the question seat through an accept/refuse dialog; isOpen false closes
     * the dialog, mic and camera. After an accept, a repeated true call is ignored. An unanswered
     * dialog is reused and shown again.
     */
    fun postInvite(isOpen: Boolean) {
        if (isOpen) {
            if (isMicVideoOpened) { // 假使服务端传来两次相同类型消息 类型相同 取第一条
                GenseeLog.w("postInvite two times same type =  isOpen = $isOpen")
                return
            }
            if (audioMediaDialog == null) {
                audioMediaDialog = AlertDialog.Builder(this)
                    .setPositiveButton("接受", object: DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, which: Int) {
                            accept(true)
                            isMicVideoOpened = true
                            dialogAudioMediaDismiss()
                        }
                    })
                    .setNegativeButton("拒绝", object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, which: Int) {
                            // Refusing writes 0 to the "user.asker" room key.
                            rtSdk!!.roomSetData("user.asker", 0, null)
                            isMicVideoOpened = false
                            dialogAudioMediaDismiss()
                        }
                    }).create()
            }
            audioMediaDialog!!.setMessage("老师邀请你上提问席")
            audioMediaDialog!!.show()
        } else {
            dialogAudioMediaDismiss()
            close()
            isMicVideoOpened = false
        }
    }
    /**
     * Turns both the mic and the camera off.
     */
    private fun close() {
        acceptOpenMic(false)
        acceptOpenCamera(false)
    }
    private fun dialogAudioMediaDismiss() {
        if (audioMediaDialog != null) {
            audioMediaDialog!!.dismiss()
            audioMediaDialog = null
        }
    }
    /**
     * AcceptOpenMicRet and CloseMicRet receive the results of opening and closing the mic.
     */
    private fun acceptOpenMic(isAccept: Boolean) {
        if (isAccept) {
            rtSdk!!.audioOpenMic(AcceptOpenMicRet)
        } else {
            rtSdk!!.audioCloseMic(CloseMicRet)
        }
    }
    private fun acceptOpenCamera(isAccept: Boolean) {
        if (isAccept) {
            // The preview view is made visible before the camera is opened and hidden when it
            // closes.
            setViewVisibility(findViewById<LocalVideoView>(R.id.locVideo),View.VISIBLE)
            rtSdk!!.videoOpenCamera(OpenCameraRet)
        } else {
            setViewVisibility(findViewById<LocalVideoView>(R.id.locVideo),View.GONE)
            rtSdk!!.videoCloseCamera(null)
        }
    }

    /**
     * false does nothing; only true opens both the mic and the camera.
     */
    private fun accept(isAccept: Boolean) {
        if (isAccept) {
            acceptOpenMic(true)
                acceptOpenCamera(true)
        }
    }
}
