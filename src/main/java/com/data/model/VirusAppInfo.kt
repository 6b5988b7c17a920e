package com.data.model

import android.graphics.drawable.Drawable

/** One installed app found by the app scan. */
class VirusAppInfo(val name: String, val packageName: String, val icon: Drawable?)
