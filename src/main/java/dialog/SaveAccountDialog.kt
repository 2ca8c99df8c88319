/*
 * Asks the user to save their account; the positive button stores isSaveAccount as true through
 * SpHelper's Boolean branch, and AlertDialog closes itself on that press.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralrenia.cache.utils.SpHelper
import com.ralrenia.cache.R

class SaveAccountDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.save_account_tip)
        .setPositiveButton(R.string.save_account_done) { _, _ -> SpHelper.put("isSaveAccount", true) }
        .create()
}
