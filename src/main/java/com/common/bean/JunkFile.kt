package com.common.bean

import android.graphics.drawable.Drawable

/** A junk file found on storage: [size] in bytes, [type] the kind it was found as (FileManager's kinds). */
class JunkFile(val name: String, val path: String, val size: Long, var checked: Boolean, val icon: Drawable?, val type: Int)
