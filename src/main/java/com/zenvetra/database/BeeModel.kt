package com.zenvetra.database

/**
 * A row of a BeeTable, stored under its id.
 */
interface BeeModel {
    /**
     * The row's key; nullable, so callers check it, as BeeDownloader.delete(item) does.
     */
    val id: String?
}
