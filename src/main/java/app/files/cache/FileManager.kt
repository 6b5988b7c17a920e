package app.files.cache

import android.content.Context
import android.os.Environment
import com.common.bean.JunkFile
import java.io.File

/**
 * The files on external storage by kind, for the junk scan (JunkScanner, queryFiles) and the media
 * lists (MediaRepository). Each call of [files] walks the storage again.
 */
class FileManager private constructor() {

    companion object {
        /** Leftover logs and temporary files. */
        const val LOG = 1
        const val PHOTO = 2
        const val VIDEO = 3
        const val AUDIO = 4
        const val APK = 7
        /** Any file inside a cache folder. */
        const val CACHE = 11

        private val EXTENSIONS = mapOf(
            LOG to setOf("log", "tmp", "temp"),
            PHOTO to setOf("jpg", "jpeg", "png", "gif", "bmp", "webp"),
            VIDEO to setOf("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv"),
            AUDIO to setOf("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr"),
            APK to setOf("apk")
        )

        private val instance = FileManager()

        fun getInstance(context: Context): FileManager = instance
    }

    private fun kindOf(file: File): Int {
        if (generateSequence(file.parentFile) { it.parentFile }.any { it.name.equals("cache", true) || it.name.equals(".cache", true) }) {
            return CACHE
        }
        val extension = file.extension.lowercase()
        return EXTENSIONS.entries.firstOrNull { extension in it.value }?.key ?: 0
    }

    /** The files of [kind] on external storage. */
    fun files(kind: Int): List<File> =
        Environment.getExternalStorageDirectory().walkTopDown().filter { it.isFile && kindOf(it) == kind }.toList()

    /** The files of [type] as junk, all checked. */
    fun queryFiles(type: Int): List<JunkFile> =
        files(type).map { JunkFile(it.name, it.path, it.length(), true, null, type) }

    fun deleteFile(path: String): Boolean = File(path).delete()
}
