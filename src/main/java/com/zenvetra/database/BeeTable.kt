/*
 * Gives a typed view of a TableImpl whose rows are BeeModel subtypes keyed by their id, turning
 * the base table's stored values back into objects with Gson and the row class read at
 * construction. Conditional updates and deletes iterate every row, filter in memory, then write by
 * id.
 */
package com.zenvetra.database

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType

abstract class BeeTable<T : BeeModel>(context: Context) : TableImpl(), Iterable<T> {
    private val type: Class<T>

    init {
        // Row class comes from the subclass's type argument; the table is named after it
        val superclass = javaClass.genericSuperclass as ParameterizedType
        type = superclass.actualTypeArguments[0] as Class<T>
        create(context, type.simpleName)
    }

    fun insert(row: T, existMode: ExistMode = ExistMode.ERROR) = super.insert(row.id, row, existMode)

    fun insert(rows: Iterable<T>, existMode: ExistMode = ExistMode.ERROR) =
        rows.forEach { insert(it, existMode) }

    fun update(row: T) = super.update(row.id, row)

    fun delete(row: T) = super.delete(row.id)

    private fun updateMany(rows: Iterable<T>) =
        rows.forEach { update(it.id, it) }

    /**
     * Updated rows are written under the id they return, so change should keep the id.
     */
    fun updateWhere(condition: (T.() -> Boolean), change: (T.() -> T)) {
        val toUpdate = this.filter(condition)
        val newItems = toUpdate.map(change)
        updateMany(newItems)
    }

    fun deleteWhere(condition: (T.() -> Boolean)) {
        val toDelete = this.filter(condition).map { it.id }
        deleteMany(*toDelete.toTypedArray())
    }

    fun get(): ArrayList<T> = toCollection(ArrayList())

    fun get(id: String): T = Gson().fromJson(super.getById(id), type)

    fun get(id: List<String>) = super.getById(id).map { Gson().fromJson<T>(it, type) }

    /**
     * Each row is parsed only when next() is called.
     */
    override fun iterator(): Iterator<T> {
        val iterator = super.innerIterator()
        return object : Iterator<T> {
            override fun hasNext() = iterator.hasNext()

            override fun next(): T = Gson().fromJson(iterator.next(), type)
        }
    }
}
