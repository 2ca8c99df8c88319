/*
 * Holds the host activity, the plain navigation targets, a sign-in screen and the movie fragment
 * that opens the buy dialog. MainActivity puts MineFragment in the content view, and each
 * PlainActivity subclass only displays its class name and ID extra. LoginActivity writes the login
 * keys that SpHelper.isLogin reads. VideoDetailFragment sets a callback in its companion before it
 * shows the dialog.
 */
package com.ralrenia.cache.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ralrenia.cache.IntentKeys
import com.ralrenia.cache.ui.page.vip.RechargeActivity
import com.ralrenia.cache.utils.SpHelper

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager restores MineFragment by itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MineFragment()).commit()
        }
    }
}

/** A plain navigation target: shows its name and the id it was opened with. */
open class PlainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no ID extra this reads, for example, "WalletActivity 0".
        setContentView(TextView(this).apply { text = "${javaClass.simpleName} ${intent.getIntExtra(IntentKeys.ID, 0)}" })
    }
}

class InvitedFriendActivity : PlainActivity()
class CheckInActivity : PlainActivity()
class PaymentHistoryActivity : PlainActivity()
class NoticeAndMessageActivity : PlainActivity()
class SecondActivity : PlainActivity()
class EditProfileActivity : PlainActivity()
class WalletActivity : PlainActivity()
class OtherActivity : PlainActivity()

/** Sign-in stand-in: its button stores the login state where SpHelper reads it. */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            text = title
            setOnClickListener {
                SpHelper.put("isLogin", true)
                // SpHelper.put stores the Long as its string, which isLogin(true) then finds
                // non-empty.
                SpHelper.put("token", System.nanoTime())
                finish()
            }
        })
    }
}

/** A movie to buy first: the buy dialog's confirmation opens the recharge page. */
class VideoDetailFragment : Fragment() {
    companion object {
        /**
         * Shared by all instances: each onCreate overwrites it with a lambda bound to that
         * fragment, and reading it before any onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mBuyMovieInterface: () -> Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBuyMovieInterface = { startActivity(Intent(context, RechargeActivity::class.java)) }
        wb.f_2(requireContext()).show()
    }
}
