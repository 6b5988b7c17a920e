package app.charging.cache

import android.content.Context
import app.files.cache.FileManager
import com.common.bean.JunkFile

/** The junk on storage by type: 11 files in cache folders, 7 apk files. */
class JunkScanner private constructor() {

    fun scanFiles(context: Context, type: Int): List<JunkFile> = FileManager.getInstance(context).queryFiles(type)

    companion object {
        val instance = JunkScanner()
    }
}
