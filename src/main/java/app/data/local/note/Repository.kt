package app.data.local.note

import app.charging.cache.SpUtil

/** The wishes, kept as one JSON list in the app's store; a wish is known by its id. */
object Repository {

    private const val KEY = "wish_list"

    fun getAll(): MutableList<Note> = SpUtil.getObject<ArrayList<Note>>(KEY) ?: ArrayList()

    fun insert(note: Note) = save(getAll().apply { add(note) })

    fun update(note: Note) = save(getAll().map { if (it.id == note.id) note else it })

    fun delete(note: Note) = save(getAll().filter { it.id != note.id })

    private fun save(list: List<Note>) = SpUtil.putObject(KEY, list)
}
