/*
 * Loads the audio list off the main thread, keeps the user's choices in a set and deletes only the
 * chosen files that the file system actually removes. The delete button goes through checkCount,
 * then a confirmation dialog, then deleteChecked.
 */
package com.eldevio.zlcw.cleanup

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.core.AdHelper
import app.audio.data.AudioBean
import app.charging.cache.ClickUtil
import app.common.util.TimeUtil
import app.files.cache.FileManager
import app.media.common.MediaRepository
import app.ui.dialog.AudioInfoDialog
import app.ui.dialog.DeleteConfirmDialog
import com.app.cleaner.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.clean.c.master.R
import core.util.common.SizeFormatter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Audio clean: the audio files on storage; one's details, and deleting the checked ones after asking. */
class MusicCleanActivity : BaseActivity() {

    /**
     * The chosen rows. AudioBean does not override equals, so membership is by object identity and
     * holds only for the instances the adapter keeps.
     */
    private val checked = mutableSetOf<AudioBean>()
    private var disposable: Disposable? = null

    private val adapter = object : BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.item_music) {
        override fun convert(holder: BaseViewHolder, item: AudioBean) {
            // The second line shows the modified time and the readable size. The check icon comes
            // from membership in checked, not from a field of the item.
            holder.setText(R.id.tv_music_name, item.name)
                .setText(R.id.tv_music_info, TimeUtil.format(item.time) + "  " + SizeFormatter.formatSize(item.size))
                .setImageResource(R.id.iv_check, if (item in checked) R.mipmap.iv_select else R.mipmap.iv_unselect)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_music_clean

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_music).run {
            layoutManager = LinearLayoutManager(this@MusicCleanActivity)
            adapter = this@MusicCleanActivity.adapter
        }
        adapter.setEmptyView(R.layout.layout_empty_view)
        adapter.emptyLayout!!.findViewById<TextView>(R.id.tv_empty_tip).text = "没有可以清理的音频～"
        adapter.addChildClickViewIds(R.id.tv_music_detail)
        adapter.setOnItemChildClickListener { _, _, position ->
            AudioInfoDialog(this).apply {
                show()
                setAudioInfo(adapter.data[position])
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Toggles the choice: remove returns false when the item was not chosen, and only then
            // is it added.
            if (!checked.remove(item)) checked.add(item)
            adapter.notifyItemChanged(position)
        }
        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_delete), object : ClickUtil.OnClickCallback {
            override fun onClick() {
                // With nothing chosen, checkCount shows a toast and no dialog opens. Otherwise the
                // dialog is told how many files will go.
                AdHelper.checkCount(this@MusicCleanActivity, checked.size) {
                    DeleteConfirmDialog(this@MusicCleanActivity, checked.size).apply {
                        setConfirmListener(object : DeleteConfirmDialog.ConfirmListener {
                            override fun onConfirm() = deleteChecked()
                        })
                        show()
                    }
                }
            }
        })
        // The scan runs on an IO thread, and its list is handed to the adapter on the main thread.
        disposable = Single.fromCallable { MediaRepository.getInstance(this).audios() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list -> adapter.setList(list) }
    }

    /** Deletes the checked files; those that could not be deleted stay listed and checked. */
    private fun deleteChecked() {
        // filter performs each deletion and returns a new list of the files that went, so removing
        // from checked inside forEach does not touch the collection being iterated.
        checked.filter { FileManager.getInstance(this).deleteFile(it.path) }.forEach {
            checked.remove(it)
            adapter.remove(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a scan still in flight from calling setList after the screen is gone.
        disposable?.dispose()
    }
}
