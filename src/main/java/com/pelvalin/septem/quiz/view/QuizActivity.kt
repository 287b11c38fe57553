/*
 * Shows the quiz in a WebView and hands its outcome back to the caller as an activity result.
 * onCreate builds the view model from the launch extras and loads the URL it emits. Every history
 * update in the page is sent back to the view model, and its pass or fail verdict sets the result
 * and closes the screen. The toolbar's navigation button instead closes the screen with a
 * cancelled result.
 */
package com.pelvalin.septem.quiz.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.QuizLayoutBinding
import ru.cylevik.architecture.mvvm.ViewModels

class QuizActivity : AppCompatActivity(R.layout.quiz_layout) {
    private val binding: QuizLayoutBinding by viewBinding(QuizLayoutBinding::bind)

    private val webClient = object : WebViewClient() {
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // Each visited URL, reloads included, goes to the view model, which looks for the
            // outcome parameter. Null URLs are dropped.
            url?.let(viewModel::acceptUrl)
        }
    }

    private lateinit var viewModel: QuizViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must carry SECURITY_CLASS_KEY, because the view model reads it with a
        // non-null assertion. An empty bundle is bound when the intent has no extras.
        viewModel = ViewModels.get(QuizViewModel::class.java, this) {
            bind(Bundle::class.java).toInstance(intent.extras ?: Bundle())
        }
        binding.apply {
            toolbar.setNavigationOnClickListener {
                setResult(QuizResult.RESULT_CANCELED)
                finish()
            }

            webContainer.apply {
                settings.javaScriptEnabled = true
                webViewClient = webClient
            }
        }

        viewModel.quizUrl().observeData(this, ::loadQuizUrl)
        viewModel.testingResult().observeData(this, ::observeTestingResult)
    }

    private fun loadQuizUrl(url: String) {
        binding.webContainer.loadUrl(url)
    }

    private fun observeTestingResult(passed: Boolean) {
        setResult(if (passed) QuizResult.RESULT_OK else QuizResult.RESULT_FAILED)
        finish()
    }

    companion object {
        const val SECURITY_CLASS_KEY = "security_class"
        const val QUIZ_REQUEST_CODE = 1

        @JvmStatic
        fun intent(context: Context, securityClass: String): Intent = Intent(
            context,
            QuizActivity::class.java
        )
            .apply {
                putExtra(SECURITY_CLASS_KEY, securityClass)
            }
    }
}
