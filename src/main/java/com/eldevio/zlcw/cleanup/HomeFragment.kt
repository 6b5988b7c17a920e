/*
 * Fills a home screen with battery readings pushed by HomeViewModel and with storage usage of the
 * data partition, then wires the screen's buttons to cleaning, scanning and settings screens. Most
 * buttons go through AdHelper.runWithAd and AdHelper.runWithCheck before starting an activity. The
 * request code given to runWithCheck is matched again in onActivityResult, which reaches the same
 * destination through AdHelper.runAfterResult. State is shared through the ScanStore singleton
 * (battery temperature, junk size) and the SpHelper flag "isFirst1", which setupViews sets and
 * onResume clears when it shows the banner.
 */
package com.eldevio.zlcw.cleanup

import android.content.Intent
import android.graphics.Paint
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.app.cleaner.base.BaseFragment
import com.app.cleaner.setting.SettingsActivity
import com.home.viewmodel.HomeViewModel
import com.progress.circle.CircleProgressView
import com.custom.widget.NativeTextView
import com.zs.clean.c.master.R
import app.ads.core.AdHelper
import common.data.store.ScanStore
import app.charging.cache.ClickUtil as ClickUtils
import app.charging.cache.SpUtil as SpHelper
import common.utils.tool.StatusBarUtil
import com.blankj.utilcode.util.StringUtils
import app.charging.cache.ToastUtil as ToastUtils
import common.web.browser.BrowserHelper
import java.io.File
import java.text.DecimalFormat
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : BaseFragment() {

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewStateRestored() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = 2131493049

    override fun setupViews() {
        // Arms the flag that onResume reads and then clears, so the banner is shown once per run
        // of setupViews rather than on every resume.
        SpHelper.putBoolean("isFirst1", true)
        StatusBarUtil.fitTitleBar(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.ll_home_top))
        val viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        // Bound to this fragment's lifecycle, so the labels refresh on each emission of
        // batteryInfo while the fragment is active.
        viewModel.batteryInfo.observe(this@HomeFragment, Observer {
            requireView().findViewById<TextView>(R.id.tv_electricity).text = "${it.percent}%"
            requireView().findViewById<ProgressBar>(R.id.battery_progressbar).progress = it.percent
            // GOOD maps to the first label and COLD to the second. Every other health code, such
            // as OVERHEAT, DEAD or UNKNOWN, falls through to the third label.
            if (it.batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD) {
                requireView().findViewById<TextView>(R.id.tv_dcjk).text = "优秀"
            } else if (it.batteryHealth == BatteryManager.BATTERY_HEALTH_COLD) {
                requireView().findViewById<TextView>(R.id.tv_dcjk).text = "良好"
            } else {
                requireView().findViewById<TextView>(R.id.tv_dcjk).text = "较差"
            }
            requireView().findViewById<TextView>(R.id.tv_dcdy).text = it.batteryVoltage
            // The store is written only when a reading is present, and the label is read back from
            // the store. When the reading is empty, the last stored temperature is shown again.
            if (!StringUtils.isEmpty(it.batteryTem)) {
                ScanStore.getInstance().temperature = it.batteryTem!!.toDouble()
            }
            requireView().findViewById<TextView>(R.id.tv_dcwd).text =
                ScanStore.getInstance().temperature.toString() + "°C"

        })
        // Each getter queries StatFs again, so both are read once here and every figure below
        // comes from the same snapshot.
        val totalStorageSize = totalStorage
        val availableStorageSize = availableStorage
        val used = totalStorageSize - availableStorageSize
        // Example: 128 GiB total and 32 GiB available give 96 GiB used, so 96 / 128 * 100 = 75.0
        // and the score shows "75".
        val usedPercent = used * 1.0f / totalStorageSize * 1.0f * 100
        requireView().findViewById<NativeTextView>(R.id.tv_opt_score)
            .setText(usedPercent.toInt().toString())
        // Shows used and total in GiB with the pattern "#.0", for example "96.0GB/128.0GB". That
        // pattern prints no leading zero, so 0.5 GiB shows as ".5".
        requireView().findViewById<TextView>(R.id.tv_storage_size)
            .text = "${DecimalFormat("#.0").format(used * 1.0f / (1024 * 1024 * 1024))}GB" + "/" + "${
            DecimalFormat("#.0").format(totalStorageSize * 1.0f / (1024 * 1024 * 1024))
        }GB"
        var circleProgress =
            requireView().findViewById<CircleProgressView>(R.id.cp_slim)
        // Long division by 1073741824 drops the fraction. For example, 127.9 GiB gives a max of
        // 127, and 10.9 GiB used gives a progress of 10.
        circleProgress.maxProgress = (totalStorageSize / (1024 * 1024 * 1024)).toInt()
        requireView().findViewById<CircleProgressView>(R.id.cp_slim)
            .progress = (used / (1024 * 1024 * 1024)).toInt()
        ClickUtils.onClick(requireView().findViewById<ImageView>(R.id.iv_setting), object : ClickUtils.OnClickListener {
            override fun onClick() {
                AdHelper.runWithAd(requireActivity()) {
                    startActivity<SettingsActivity>()
                }
            }
        })

        //垃圾清理
        ClickUtils.onClick(requireView().findViewById<TextView>(R.id.tv_btn_ljql), object : ClickUtils.OnClickListener {
            override fun onClick() {
                // Code 1001 is matched in onActivityResult. Here the check wraps the ad, and the
                // junk size is read only when the ad callback runs, so a size of zero or less
                // shows a toast instead of opening the cleaner.
                AdHelper.runWithCheck(requireActivity(), AdHelper.checkItems(), 3, 1001) {
                    AdHelper.runWithAd(requireActivity()) {
                        if (ScanStore.getInstance().junkSize <= 0.0) {
                            ToastUtils.show("暂无垃圾可清理")
                        } else {
                            startActivity<RubbishCleanActivity>()
                        }
                    }
                }
            }
        })
        ClickUtils.onClick(requireView().findViewById<ImageView>(R.id.iv_home_dsql), object : ClickUtils.OnClickListener {
            override fun onClick() {
                // Code 1005 pairs with the CleanResultActivity branch of onActivityResult.
                AdHelper.runWithCheck(requireActivity(), AdHelper.checkItems(), 3, 1005) {
                    AdHelper.runWithAd(requireActivity()) {
                        startActivity(
                            Intent(
                                requireActivity(),
                                CleanResultActivity::class.java
                            )
                        )
                    }
                }
            }
        })
        ClickUtils.onClick(requireView().findViewById<ImageView>(R.id.iv_home_bdcs), object : ClickUtils.OnClickListener {
            override fun onClick() {
                AdHelper.runWithAd(requireActivity()) {
                    startActivity<WasteScanActivity>()
                }
            }
        })
        // Sets the same start state that a tap on tv_phone_status restores: the status panel is
        // visible and the storage panel is gone.
        requireView().findViewById<ConstraintLayout>(R.id.cl_home_top)
            .backgroundResource = 2131558677
        requireView().findViewById<LinearLayout>(R.id.ll_sjzt).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_cckj).visibility = View.GONE
        ClickUtils.doOnTap(requireView().findViewById<TextView>(R.id.tv_phone_status), object : ClickUtils.OnClickListener {
            override fun onClick() {
                requireView().findViewById<ConstraintLayout>(R.id.cl_home_top)
                    .backgroundResource = 2131558677
                requireView().findViewById<LinearLayout>(R.id.ll_sjzt).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_cckj).visibility = View.GONE
            }
        })
        // Swaps to the other background and shows the storage panel instead of the status panel.
        // The two taps only toggle between these two states.
        ClickUtils.doOnTap(requireView().findViewById<TextView>(R.id.tv_external_space), object : ClickUtils.OnClickListener {
            override fun onClick() {
                requireView().findViewById<ConstraintLayout>(R.id.cl_home_top)
                    .backgroundResource = 2131558676
                requireView().findViewById<LinearLayout>(R.id.ll_sjzt).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_cckj).visibility = View.VISIBLE
            }
        })
        ClickUtils.onClick(requireView().findViewById<ImageView>(R.id.iv_home_spql), object : ClickUtils.OnClickListener {
            override fun onClick() {
                AdHelper.runWithAd(requireActivity()) {
                    // Unlike the junk button, this wraps the check inside the ad. Code 1002 and
                    // the extra file_type = 3 are repeated in onActivityResult, so both places
                    // must change together.
                    AdHelper.runWithCheck(requireActivity(), AdHelper.checkItems(), 3, 1002) {
                        startActivity<WasteCleanActivity>(
                            Pair("file_type", 3)
                        )
                    }
                }
            }
        })
        ClickUtils.onClick(requireView().findViewById<ImageView>(R.id.iv_home_ypql), object : ClickUtils.OnClickListener {
            override fun onClick() {
                AdHelper.runWithAd(requireActivity()) {
                    // Code 1003 pairs with the MusicCleanActivity branch of onActivityResult.
                    AdHelper.runWithCheck(requireActivity(), AdHelper.checkItems(), 3, 1003) {
                        startActivity<MusicCleanActivity>()
                    }
                }
            }
        })
        // Setting flags directly replaces any other paint flags with the underline flag alone.
        requireView().findViewById<TextView>(R.id.tv_home_bah).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ClickUtils.onClick(requireView().findViewById<TextView>(R.id.tv_home_bah), object : ClickUtils.OnClickListener {
            override fun onClick() {
                // Opens a fixed public record-lookup page with a matching title through
                // BrowserHelper, with no ad or check step.
                BrowserHelper.openUrl(
                    requireActivity(),
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    "ICP/IP地址/域名信息备案管理系统"
                )
            }
        })
    }


    // Request codes match those passed to AdHelper.runWithCheck in setupViews
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the four codes used with runWithCheck are handled, and any other code is ignored.
        // Each branch reopens the same screen as its click handler, but the 1001 branch starts
        // RubbishCleanActivity without reading the junk size.
        if (requestCode == 1001) {
            AdHelper.runAfterResult {
                startActivity<RubbishCleanActivity>()
            }
        } else if (requestCode == 1005) {
            AdHelper.runAfterResult {
                startActivity(
                    Intent(
                        requireActivity(), CleanResultActivity::class.java
                    )
                )
            }
        } else if (requestCode == 1002) {
            AdHelper.runAfterResult {
                startActivity<WasteCleanActivity>(
                    Pair("file_type", 3)
                )
            }

        } else if (requestCode == 1003) {
            AdHelper.runAfterResult {
                startActivity<MusicCleanActivity>()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // True only after setupViews has armed it. Clearing it before showing the banner keeps
        // later resumes from adding another banner to fl_n_a.
        if (SpHelper.getBoolean("isFirst1")) {
            SpHelper.putBoolean("isFirst1", false)
            AdHelper.showBanner(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_n_a))
        }
    }

    val availableStorage: Long
        get() {
            val file: File = Environment.getDataDirectory()
            val stat = StatFs(file.path)
            // The block size and the count are widened to Long before multiplying. For example,
            // 4096-byte blocks times 30,000,000 blocks is 122,880,000,000, which is past the Int
            // range.
            val blockSize = stat.blockSize.toLong()
            val availableBlocks = stat.availableBlocks.toLong()
            return availableBlocks * blockSize
        }

    val totalStorage: Long
        get() {
            val file: File = Environment.getDataDirectory()
            val stat = StatFs(file.path)
            val blockSize = stat.blockSize.toLong()
            val blockCount = stat.blockCount.toLong()
            return blockCount * blockSize
        }
}
