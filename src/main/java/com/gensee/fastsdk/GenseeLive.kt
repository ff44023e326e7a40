package com.gensee.fastsdk

import android.content.Context
import android.content.Intent

import com.gensee.common.ServiceType
import com.gensee.entity.InitParam
import com.gensee.vod.GSVodActivity

/**
 * Opens the replay of a lesson that was taught live, in the SDK's replay player. The room is named as
 * MutiVideoActivity names it: number, and the token as the password.
 */
class GenseeLive private constructor(private val context: Context) {

    fun startVod(token: String?, number: String?) {
        val param = InitParam()
        param.setDomain("school.example")
        param.setNumber(number)
        param.setJoinPwd(token)
        param.setServiceType(ServiceType.TRAINING)
        // Started from the application context, so the player needs a task of its own.
        context.startActivity(Intent(context, GSVodActivity::class.java)
                .putExtra(GSVodActivity.PARAM, param)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private var instance: GenseeLive? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): GenseeLive {
            if (instance == null) {
                instance = GenseeLive(context.applicationContext)
            }
            return instance!!
        }
    }
}
