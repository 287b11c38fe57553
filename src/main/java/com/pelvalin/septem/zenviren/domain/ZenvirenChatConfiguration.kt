/*
 * Builds the support chat's appearance from app resources and the given user name: theme colour,
 * title, welcome text, support avatar and message bubble colours.
 */
package com.pelvalin.septem.zenviren.domain

import android.content.Context
import androidx.core.content.ContextCompat
import com.pyrus.pyrusservicedesk.ServiceDeskConfiguration
import com.pelvalin.septem.R

private val AVATAR = R.drawable.ic_launcher_app_transparent

class ZenvirenChatConfiguration(
    val context: Context,
    private val userName: String,
) {

    fun getConfiguration(): ServiceDeskConfiguration {
        return ServiceDeskConfiguration.Builder()
            .setThemeColor(ContextCompat.getColor(context, R.color.chat_theme_color))
            .setChatTitle(context.getString(R.string.support_chat))
            .setStatusBarColor(R.color.colorPrimaryDark)
            .setToolbarColor(R.color.color_blue_two)
            .setAttachmentMenuButtonColor(R.color.color_blue_two)
            .setSupportMessageBackgroundColor(R.color.orange_100)
            .setUserMessageBackgroundColor(R.color.color_cool_blue)
            .setWelcomeMessage(
                context.getString(R.string.support_chat_welcome_message)
            )
            .setAvatarForSupport(AVATAR)
            .setUserName(userName)
            .build()
    }

}
