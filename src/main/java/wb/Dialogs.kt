/*
 * Provides a dialog made of one button whose clicks go to the subclass's onClick; f_2 and p_2 pass
 * theirs on to SwitchListener.
 */
package wb

import android.app.Dialog
import android.content.Context
import android.widget.Button
import app.dispatch.SwitchListener

abstract class ButtonDialog(context: Context, text: String) : Dialog(context) {
    val button = Button(context).also {
        it.text = text
        it.setOnClickListener { onClick() }
        // Runs during construction, but onClick is called only on a click, after the subclass is
        // built; nothing here dismisses the dialog.
        setContentView(it)
    }

    abstract fun onClick()
}

/** The buy dialog. */
class f_2(context: Context) : ButtonDialog(context, "购买") {
    interface a_2 {
        fun onConfirm()
    }

    override fun onClick() = SwitchListener(0, this).onConfirm()
}

class p_2(context: Context) : ButtonDialog(context, "确定") {
    interface a_2 {
        fun g()
    }

    override fun onClick() = SwitchListener(0, this).g()
}
