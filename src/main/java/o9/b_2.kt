/*
 * A one-button dialog whose press calls SwitchListener(0, this).onSuccess().
 */
package o9

import android.content.Context
import app.dispatch.SwitchListener
import wb.ButtonDialog

class b_2(context: Context) : ButtonDialog(context, "好的") {
    override fun onClick() = SwitchListener(0, this).onSuccess()
}
