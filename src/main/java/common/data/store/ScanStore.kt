package common.data.store

import app.charging.cache.JunkScanner
import app.files.cache.FileManager
import com.common.bean.JunkFile
import com.privaria.ounuids.MainApplication

/**
 * What the scans found: [junkSize] is the junk on storage in MB (cache files, apk files, leftover
 * logs), scanned at its first read; [temperature] the battery's in °C.
 */
class ScanStore private constructor() {

    private var size: Int? = null

    var junkSize: Int
        get() = size ?: scan().also { size = it }
        set(value) {
            size = value
        }

    var totalSize: Int
        get() = junkSize
        set(value) {
            junkSize = value
        }

    var temperature = 0.0

    /** The junk files that the scan counted in [junkSize]. */
    var junkFiles: List<JunkFile> = emptyList()
        private set

    private fun scan(): Int {
        val context = MainApplication.CONTEXT
        val junk = JunkScanner.instance.scanFiles(context, 11) + JunkScanner.instance.scanFiles(context, 7) +
            FileManager.getInstance(context).queryFiles(1)
        junkFiles = junk
        return (junk.sumOf { it.size } / (1024 * 1024)).toInt()
    }

    companion object {
        private val instance = ScanStore()

        fun getInstance() = instance

        fun get() = instance
    }
}
