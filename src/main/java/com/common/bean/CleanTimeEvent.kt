package com.common.bean

/** The auto-clean time (epoch seconds) that was chosen, posted on EventBus. */
class CleanTimeEvent(val timeSeconds: Long)
