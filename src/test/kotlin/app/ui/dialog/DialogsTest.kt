/*
 * Shows each dialog on a bare Robolectric activity and checks its texts and buttons. checkButtons
 * drives the shared confirm/cancel contract, counting confirm callbacks in the calls field.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import app.audio.data.AudioBean
import app.ledger.bill.home.DeleteBillDialog
import com.zs.clean.c.master.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import testsupport.RoboTest
import testsupport.click
import testsupport.textOf
import java.util.GregorianCalendar

class DialogsTest : RoboTest() {

    /**
     * Built lazily, at most once per test; JUnit creates a new test instance for every test
     * method, so neither the activity nor calls carries over between tests.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Shared by all confirm listeners; checkButtons expects it to be 0 when called, because its
     * first confirm must make it exactly 1.
     */
    private var calls = 0

    /**
     * [make] gives the dialog with a listener that counts (true) or with none (false): confirm calls
     * it and closes, cancel closes without it, and with no listener confirm only closes.
     */
    private fun checkButtons(sure: Int, cancel: Int, make: (Boolean) -> Dialog) {
        // The same dialog is shown again after it is dismissed, and the count staying at 1 shows
        // that cancel never reaches the listener.
        make(true).run {
            show(); click(sure)
            assertEquals(1, calls); assertFalse(isShowing)
            show(); click(cancel)
            assertEquals(1, calls); assertFalse(isShowing)
        }
        // The count still being 1 here shows that a confirm with no listener calls nothing.
        make(false).run {
            show(); click(sure)
            assertEquals(1, calls); assertFalse(isShowing)
        }
    }

    /**
     * Reused for each listener-carrying AccountCancelDialog that checkButtons makes.
     */
    private val sureListener = object : AccountCancelDialog.OnClickListen {
        override fun onSure() { calls++ }
    }

    @Test
    fun accountCancelDialogByType() {
        // Type 0 is the first warning and type 1 the final confirmation, each with its own title
        // and text.
        AccountCancelDialog(activity, 0).run {
            show()
            assertEquals("注销账号", textOf(R.id.tv_title))
            assertTrue(textOf(R.id.tv_content).startsWith("注销账号是不可恢复的操作，"))
        }
        AccountCancelDialog(activity, 1).run {
            show()
            assertEquals("确认注销", textOf(R.id.tv_title))
            assertEquals("确认", textOf(R.id.tv_sure))
            assertTrue(textOf(R.id.tv_content).startsWith("我们将彻底删除你的相关信息，"))
        }
        checkButtons(R.id.tv_sure, R.id.tv_cancel) { withListener ->
            AccountCancelDialog(activity, 1).apply { if (withListener) onClickListen = sureListener }
        }
    }

    @Test
    fun accountCancelTipDialogTellsSureAndCancelApart() {
        var cancels = 0
        val dialog = AccountCancelTipDialog(activity)
        dialog.onClickListen = object : AccountCancelTipDialog.OnClickListen {
            override fun onCancel() { cancels++ }
            override fun onSure() { calls++ }
        }
        // Each button reports to its own callback, and both dismiss the dialog.
        dialog.show(); dialog.click(R.id.tv_sure)
        dialog.show(); dialog.click(R.id.tv_cancel)
        assertEquals(1, calls); assertEquals(1, cancels); assertFalse(dialog.isShowing)
        // Cancel dismisses the dialog even when no listener was set.
        AccountCancelTipDialog(activity).run { show(); click(R.id.tv_cancel); assertFalse(isShowing) }
    }

    @Test
    fun deleteConfirmDialogShowsTheFileCount() {
        DeleteConfirmDialog(activity, 3).run {
            show()
            // The count passed to the constructor, 3, appears inside the message.
            assertEquals("您勾选了3个文件，是否确认删除？", textOf(R.id.tv_content))
        }
        checkButtons(R.id.tv_sure, R.id.tv_cancel) { withListener ->
            DeleteConfirmDialog(activity, 1).apply {
                if (withListener) setConfirmListener(object : DeleteConfirmDialog.ConfirmListener {
                    override fun onConfirm() { calls++ }
                })
            }
        }
    }

    @Test
    fun deleteAccountDialogNamesTheAppThreeTimes() {
        DeleteAccountDialog(activity).run {
            show()
            val appName = activity.getString(R.string.app_name)
            // Kotlin's split keeps trailing empty parts, so 4 parts means the app name occurs
            // exactly 3 times.
            assertEquals(4, textOf(R.id.tv_content).split(appName).size)
        }
        checkButtons(R.id.tv_sure, R.id.tv_cancel) { withListener ->
            DeleteAccountDialog(activity).apply {
                if (withListener) setConfirmListener(object : DeleteAccountDialog.ConfirmListener {
                    override fun onConfirm() { calls++ }
                })
            }
        }
    }

    @Test
    fun permissionTipDialogByType() {
        // Types 1 to 3 select the message, while the title stays the same.
        val contents = mapOf(
            1 to "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限",
            2 to "该功能需要获取相机权限才可正常使用",
            3 to "需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限"
        )
        for ((type, content) in contents) {
            PermissionTipDialog(activity, type).run {
                show()
                assertEquals("温馨提示", textOf(R.id.permission_before_title))
                assertEquals(content, textOf(R.id.permission_before_content))
            }
        }
        // The setting button plays the confirm role and the quit button plays the cancel role.
        checkButtons(R.id.permission_before_setting, R.id.permission_before_quit) { withListener ->
            PermissionTipDialog(activity, 1).apply {
                if (withListener) setSettingListener(object : PermissionTipDialog.SettingListener {
                    override fun onSetting() { calls++ }
                })
            }
        }
    }

    @Test
    fun audioInfoDialogShowsEachAudioItIsGiven() {
        val dialog = AudioInfoDialog(activity)
        // The dialog is shown first and filled afterwards: setAudioInfo updates views already on
        // screen, and calling it again replaces every field.
        dialog.show()
        // Month 0 is January, and 1536 bytes is 1536/1024 = 1.5 KB.
        dialog.setAudioInfo(AudioBean("a.mp3", GregorianCalendar(2026, 0, 2, 3, 4).timeInMillis, 1536, "/sdcard/a.mp3"))
        assertEquals("名称：a.mp3", dialog.textOf(R.id.tv_name))
        assertEquals("时间：2026-01-02 03:04", dialog.textOf(R.id.tv_time))
        assertEquals("信息：1.5KB", dialog.textOf(R.id.tv_info))
        assertEquals("路径：/sdcard/a.mp3", dialog.textOf(R.id.tv_adree))
        // 3*1024*1024 bytes divides to exactly 3 and is shown without a decimal as 3MB; month 11
        // is December.
        dialog.setAudioInfo(AudioBean("b.wav", GregorianCalendar(2025, 11, 31, 23, 59).timeInMillis, 3 * 1024 * 1024, "/music/b.wav"))
        assertEquals("名称：b.wav", dialog.textOf(R.id.tv_name))
        assertEquals("时间：2025-12-31 23:59", dialog.textOf(R.id.tv_time))
        assertEquals("信息：3MB", dialog.textOf(R.id.tv_info))
        assertEquals("路径：/music/b.wav", dialog.textOf(R.id.tv_adree))
        dialog.click(R.id.iv_dialog_close)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun deleteBillDialogAsksBeforeDeleting() {
        // Only the button contract is checked here, with delete acting as the confirm callback.
        checkButtons(R.id.tv_sure, R.id.tv_cancel) { withListener ->
            DeleteBillDialog(activity).apply {
                if (withListener) setOnDeleteListener(object : DeleteBillDialog.OnDeleteClickListener {
                    override fun delete() { calls++ }
                })
            }
        }
    }
}
