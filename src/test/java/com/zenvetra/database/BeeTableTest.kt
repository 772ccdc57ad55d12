/*
 * Tests BeeTable, a table of BeeModel rows keyed by id, through a minimal Row with one integer
 * value. Inserts are checked under each ExistMode, with the default refusing a duplicate id, and
 * reads, updates and deletes by id or by predicate are checked against the order the rows are kept
 * in.
 */
package com.zenvetra.database

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The smallest BeeModel: a nullable id and one value to compare.
 */
data class Row(override val id: String?, val value: Int) : BeeModel

class Rows(context: Context) : BeeTable<Row>(context)

@RunWith(AndroidJUnit4::class)
class BeeTableTest {
    private val table = Rows(ApplicationProvider.getApplicationContext())

    @Test
    fun insertFollowsTheExistModeAndRowsKeepTheirOrder() {
        table.insert(listOf(Row("a", 1), Row("b", 2)))
        // NOTHING leaves the existing a at value 1.
        table.insert(Row("a", 10), ExistMode.NOTHING)
        assertEquals(1, table.get("a").value)
        table.insert(Row("a", 11), ExistMode.REPLACE)
        assertEquals(11, table.get("a").value)
        // The default mode must throw SQLiteConstraintException on a duplicate id; reaching the
        // next line means it did not.
        try {
            table.insert(Row("b", 20))
            throw AssertionError("ERROR mode let a second row b in")
        } catch (expected: SQLiteConstraintException) {
        }
        // After REPLACE, a comes after b, so a replaced row moves to the end of the order.
        assertEquals(listOf(Row("b", 2), Row("a", 11)), table.get())
        // Ids with no row are skipped, not reported.
        assertEquals(listOf(Row("b", 2)), table.get(listOf("b", "missing")))
    }

    @Test
    fun updateWhereAndDeleteWhereTouchOnlyTheMatchingRows() {
        table.insert((1..5).map { Row("$it", it) })
        // Only even values change: 2 and 4 become 200 and 400.
        table.updateWhere({ value % 2 == 0 }) { copy(value = value * 100) }
        assertEquals(listOf(1, 200, 3, 400, 5), table.map { it.value })
        // Values above 100 are the two updated rows, so ids 2 and 4 go.
        table.deleteWhere { value > 100 }
        assertEquals(listOf("1", "3", "5"), table.map { it.id })
        table.delete(Row("3", 3))
        // update changes the row with id 5 to 55 in place, keeping its position after 1.
        table.update(Row("5", 55))
        assertEquals(listOf(Row("1", 1), Row("5", 55)), table.get())
    }
}
