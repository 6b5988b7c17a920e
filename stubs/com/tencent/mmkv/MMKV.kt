// Stand-in for MMKV (com.tencent:mmkv), whose native library the JVM host cannot load.
// Only what the app calls: initialize, which makes the store's folder and gives its path.
package com.tencent.mmkv

import android.content.Context
import java.io.File

class MMKV private constructor() {

    companion object {
        @JvmStatic
        fun initialize(context: Context): String {
            val root = File(context.filesDir, "mmkv")
            root.mkdirs()
            return root.absolutePath
        }
    }
}
