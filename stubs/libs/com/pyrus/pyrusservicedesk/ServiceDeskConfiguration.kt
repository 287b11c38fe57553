// Stand-in for the service desk chat SDK (com.pyrus.pyrusservicedesk beyond the utils in the tree),
// which can't be had: the chat's look, as the app configures it.
package com.pyrus.pyrusservicedesk

class ServiceDeskConfiguration private constructor(val chatTitle: String?, val welcomeMessage: String?, val userName: String?) {

    class Builder {
        private var chatTitle: String? = null
        private var welcomeMessage: String? = null
        private var userName: String? = null

        fun setThemeColor(color: Int) = this
        fun setChatTitle(title: String) = apply { chatTitle = title }
        fun setStatusBarColor(colorRes: Int) = this
        fun setToolbarColor(colorRes: Int) = this
        fun setAttachmentMenuButtonColor(colorRes: Int) = this
        fun setSupportMessageBackgroundColor(colorRes: Int) = this
        fun setUserMessageBackgroundColor(colorRes: Int) = this
        fun setWelcomeMessage(message: String) = apply { welcomeMessage = message }
        fun setAvatarForSupport(drawableRes: Int) = this
        fun setUserName(name: String) = apply { userName = name }
        fun build() = ServiceDeskConfiguration(chatTitle, welcomeMessage, userName)
    }
}
