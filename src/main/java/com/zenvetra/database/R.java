package com.zenvetra.database;

/** @noinspection all*/
public final class R {
    private R() {
    }
}
