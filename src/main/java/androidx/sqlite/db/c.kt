/*
 * Two database extension stubs: b always returns false, and a always throws
 * UnsupportedOperationException.
 */
@file:JvmName("c")

package androidx.sqlite.db

import android.annotation.SuppressLint

fun SupportSQLiteDatabase.b(): Boolean {
    return false
}

fun SupportSQLiteDatabase.a(sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?) {
    throw UnsupportedOperationException()
}
