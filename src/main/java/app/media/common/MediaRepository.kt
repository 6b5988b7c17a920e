/*
 * Turns FileManager's file lists into items for photos, videos and audio, and deletes by path.
 * getInstance makes a new repository on each call, around the shared FileManager.
 */
package app.media.common

import android.content.Context
import app.audio.data.AudioBean
import app.files.cache.FileManager

/** The photos, videos and audio files on storage. */
class MediaRepository private constructor(private val files: FileManager) {

    fun videos(): List<MediaItem> = items(FileManager.VIDEO)

    fun photos(): List<MediaItem> = items(FileManager.PHOTO)

    fun audios(): List<AudioBean> =
        files.files(FileManager.AUDIO).map { AudioBean(it.name, it.lastModified(), it.length(), it.path) }

    /**
     * False when the file could not be deleted; the item is not changed.
     */
    fun delete(item: MediaItem): Boolean = files.deleteFile(item.path)

    private fun items(kind: Int) = files.files(kind).map { MediaItem(it.name, it.path, it.length()) }

    companion object {
        fun getInstance(context: Context) = MediaRepository(FileManager.getInstance(context))
    }
}
