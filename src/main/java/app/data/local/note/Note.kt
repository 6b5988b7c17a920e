package app.data.local.note

/** A wish: id 0 until it is first saved; finish date 0/0/0 while it is not finished. */
class Note(
    var id: Int = 0,
    var createTime: String = "",
    var text: String = "",
    var tagList: MutableList<String> = ArrayList(),
    var isFinished: Boolean = false,
    var finishYear: Int = 0,
    var finishMonth: Int = 0,
    var finishDay: Int = 0
)
