/*
 * Choices for how insert handles an id that already exists.
 */
package com.zenvetra.database

enum class ExistMode {
    REPLACE, NOTHING, ERROR;
}
