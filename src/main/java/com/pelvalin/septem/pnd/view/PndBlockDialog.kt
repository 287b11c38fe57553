/*
 * Shows an alert dialog that depends on a block state passed in through fragment arguments as its
 * integer code. newInstance stores the code, and onCreateDialog decodes it with
 * PndBlockState.from. The check-in-progress state shows a notice whose button starts
 * PndCheckSmevResultService. The operations-blocked state shows a notice whose button loads the
 * user info and then opens EditProfileActivity with it.
 */
package com.pelvalin.septem.pnd.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.EditProfileActivity
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.model.ProfileModel
import com.pelvalin.septem.model.abstrct.AbstractModelCallback
import com.pelvalin.septem.model.responses.GetUserInfoResponse
import com.pelvalin.septem.periodic.PndCheckSmevResultService
import com.pelvalin.septem.pnd.domain.PndBlockState

class PndBlockDialog : DialogFragment() {

    companion object {

        private const val BLOCK_STATE_KEY = "BLOCK_STATE_KEY"

        /**
         * The state is kept as its integer code so it fits in the Bundle, and onCreateDialog turns
         * it back into an enum.
         */
        fun newInstance(blockState: PndBlockState): PndBlockDialog {
            val fragment = PndBlockDialog()
            val arguments = Bundle()
            arguments.putInt(BLOCK_STATE_KEY, blockState.value)

            fragment.arguments = arguments

            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setCancelable(true)

        // Null arguments fall back to NOT_BLOCKED's code. A Bundle without the key also gives 0
        // from getInt, which maps to NOT_BLOCKED, so from() does not throw in either case.
        val state = PndBlockState.from(
            value = arguments?.getInt(BLOCK_STATE_KEY) ?: PndBlockState.NOT_BLOCKED.value
        )

        when (state) {
            // NOT_BLOCKED sets no title, message or button and asks the fragment to dismiss.
            PndBlockState.NOT_BLOCKED -> dismiss()

            PndBlockState.PND_CHECK_IN_PROGRESS -> {
                builder.setTitle(R.string.pnd_block_attention)
                builder.setMessage(getString(R.string.pnd_block_smev_verify_in_progress))
                builder.setPositiveButton(R.string.pnd_block_confirm) { _, _ ->
                    dismiss()
                    // Starts PndCheckSmevResultService with the boolean extra
                    // "pnd_check_service_one_execution_only" set to true.
                    requireContext().startService(
                        Intent(context, PndCheckSmevResultService::class.java)
                            .putExtra("pnd_check_service_one_execution_only", true))
                }
            }

            PndBlockState.PND_OPERATIONS_BLOCKED -> {
                builder.setTitle(R.string.pnd_block_operation_unavailable)
                builder.setMessage(getString(R.string.pnd_block_message))

                // Opens EditProfileActivity with the annual-update extra, whose key and value are
                // the same string, and the client info it edits.
                builder.setPositiveButton(R.string.pnd_block_update_data) { _, _ ->
                    val host = requireActivity()
                    // The host activity is captured before dismiss, so the callback below uses it
                    // rather than the fragment. requireActivity() would throw once the fragment is
                    // detached.
                    dismiss()
                    // EditProfileActivity edits the client info it is given, so it is loaded first.
                    ProfileModel(host).getUserInfo(UrlHelper.getKey(host), object : AbstractModelCallback<GetUserInfoResponse>() {
                        override fun onSuccess(data: GetUserInfoResponse) {
                            val intent = Intent(host, EditProfileActivity::class.java)
                            intent
                                .putExtra(
                                    "edit_profile_open_for_pnd_annually_update",
                                    "edit_profile_open_for_pnd_annually_update"
                                )
                            intent.putExtra("client_info_key", data.client_info)

                            host.startActivity(intent)
                        }

                        override fun onException(e: Exception) {}

                        override fun onCancel() {}
                    }, true)
                }
            }
        }

        return builder.create()
    }

}
