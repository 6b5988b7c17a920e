package app.media.common

/** A photo or video on storage, [size] in bytes. */
class MediaItem(val name: String, val path: String, val size: Long) {
    var isChecked = false
}
