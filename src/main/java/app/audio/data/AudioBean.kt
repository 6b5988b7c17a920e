package app.audio.data

/** An audio file: [time] is when it was last changed (ms), [size] in bytes. */
class AudioBean(val name: String, val time: Long, val size: Long, val path: String)
