/*
 * Stores any object as a Gson JSON string in an SQLite table with an id primary key. create opens
 * the shared zenvetra.db and makes the named table; insert, update, delete and the readers then
 * work on that table by name. create must run first, because db and name are lateinit and every
 * other method reads them.
 */
package com.zenvetra.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson

/**
 * A table of JSON rows keyed by id, kept in SQLite (zenvetra.db) under the table's name.
 */
open class TableImpl {
    private lateinit var db: SQLiteDatabase
    private lateinit var name: String

    /**
     * Version 1 with empty callbacks: the database has no fixed schema, and tables come only from
     * create.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, "zenvetra.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {}
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun create(context: Context, name: String) {
        this.name = name
        // Opened with the application context, so the helper keeps no reference to an activity.
        db = Helper(context.applicationContext).writableDatabase
        // IF NOT EXISTS lets repeated create calls for the same name keep the existing rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `$name` (id TEXT PRIMARY KEY, json TEXT NOT NULL)")
    }

    private fun values(id: String?, row: Any) = ContentValues().apply {
        put("id", id)
        // The whole row object is serialized, and readers get this JSON back, not objects.
        put("json", Gson().toJson(row))
    }

    // REPLACE overwrites a row with the same id, NOTHING keeps it, ERROR throws.
    fun insert(id: String?, row: Any, existMode: ExistMode) {
        when (existMode) {
            ExistMode.REPLACE -> db.insertWithOnConflict(name, null, values(id, row), SQLiteDatabase.CONFLICT_REPLACE)
            ExistMode.NOTHING -> db.insertWithOnConflict(name, null, values(id, row), SQLiteDatabase.CONFLICT_IGNORE)
            ExistMode.ERROR -> db.insertOrThrow(name, null, values(id, row))
        }
    }

    fun update(id: String?, row: Any) {
        // Matches by id. With no such row nothing changes; otherwise the id column is rewritten
        // with the same value along with the new JSON.
        db.update(name, values(id, row), "id = ?", arrayOf(id))
    }

    fun delete(id: String?) {
        db.delete(name, "id = ?", arrayOf(id))
    }

    /**
     * Runs one DELETE per id, each as its own statement.
     */
    fun deleteMany(vararg ids: String?) = ids.forEach { delete(it) }

    fun getById(id: String): String? =
        db.query(name, arrayOf("json"), "id = ?", arrayOf(id), null, null, null).use {
            // id is the primary key, so there is at most one row and the first one is enough.
            if (it.moveToFirst()) it.getString(0) else null
        }

    /**
     * Ids with no row are skipped, so the result can be shorter than ids but keeps their order.
     */
    fun getById(ids: List<String>): List<String> = ids.mapNotNull { getById(it) }

    // Rows in the order they were inserted.
    fun innerIterator(): Iterator<String> =
        db.query(name, arrayOf("json"), null, null, null, null, "rowid").use {
            // All rows are copied out before use closes the cursor, so the iterator stays valid
            // after the query ends. Ordering by rowid follows insertion, and a row rewritten by
            // REPLACE normally moves to the end, because REPLACE deletes the old row and inserts a
            // new one.
            val rows = ArrayList<String>()
            while (it.moveToNext()) rows.add(it.getString(0))
            rows
        }.iterator()
}
