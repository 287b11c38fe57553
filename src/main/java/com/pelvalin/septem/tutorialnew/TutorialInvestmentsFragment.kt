/*
 * Shows one onboarding page. It reads horizontal and vertical scale factors from its arguments and
 * shrinks or grows the whole content container by them. It fills three text views with styled text
 * parsed from HTML string resources. Each time the fragment resumes, it makes the content visible
 * and plays one text animation on the logo and the three texts, each starting a little later than
 * the one before. Create it through newInstance so that the arguments exist when the view is
 * built.
 */
package com.pelvalin.septem.tutorialnew

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.TutorialInvestmentsFragmentBinding
import kotlin.jvm.JvmStatic

class TutorialInvestmentsFragment : Fragment(R.layout.tutorial_investments_fragment) {
    private val binding by viewBindingFragment(TutorialInvestmentsFragmentBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(scaleX: Float, scaleY: Float) = TutorialInvestmentsFragment().apply {
            arguments = Bundle().apply {
                putFloat("scaleX", scaleX)
                putFloat("scaleY", scaleY)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getFloat returns 0f for a missing key, which would scale the content down to nothing.
        val scaleX = requireArguments().getFloat("scaleX")
        val scaleY = requireArguments().getFloat("scaleY")

        binding.apply {
            // Legacy mode turns the markup inside the string resource into styled spans.
            infoBonds.text =
                HtmlCompat.fromHtml(
                    getString(R.string.tutorial_investments_bonds),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            infoRoundTheClock.text =
                HtmlCompat.fromHtml(
                    getString(R.string.tutorial_investments_round_the_clock),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

            infoPercents.text =
                HtmlCompat.fromHtml(
                    getString(R.string.tutorial_investments_percents),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            // Scaling the container rather than each child resizes every child together, around
            // the container's pivot.
            contentLayout.scaleX = scaleX
            contentLayout.scaleY = scaleY
        }

    }


    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the entrance sequence plays again whenever the page
        // comes back to the foreground.
        onAppearPageAnimation()
    }


    private fun onAppearPageAnimation() {
        binding.contentLayout.visibility = View.VISIBLE
        // Four separate Animation objects are loaded because one instance holds a single
        // startOffset. Sharing one would start all four views at the same moment.
        val startOffset500 =
            AnimationUtils.loadAnimation(context, R.anim.tutorial_text_animation_positive_t_s)
                .apply { startOffset = 500 }
        val startOffset700 =
            AnimationUtils.loadAnimation(context, R.anim.tutorial_text_animation_positive_t_s)
                .apply { startOffset = 700 }
        val startOffset1100 =
            AnimationUtils.loadAnimation(context, R.anim.tutorial_text_animation_positive_t_s)
                .apply { startOffset = 1100 }
        val startOffset1300 =
            AnimationUtils.loadAnimation(context, R.anim.tutorial_text_animation_positive_t_s)
                .apply { startOffset = 1300 }

        // The offsets are 500, 700, 1100 and 1300 ms, so the logo appears first and the percents
        // text last.
        binding.logo.startAnimation(startOffset500)
        binding.infoBonds.startAnimation(startOffset700)
        binding.infoRoundTheClock.startAnimation(startOffset1100)
        binding.infoPercents.startAnimation(startOffset1300)
    }
}
