/*
 * Suspend helpers for opening a query-only connection, connecting with the failure's status code
 * attached, and reading a file through StreamParsing with one retry.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

internal suspend fun readQueryOnly(database: QueryDatabase): Any? {
    val connection = database.openConnection()
    tu.y(connection, "PRAGMA query_only = 1")
    return connection
}

internal suspend fun readWithErrorCode(database: ResultDatabase): Any {
    val result: Any?
    try {
        result = database.connect(true)
    } catch (e: Throwable) {
        // The code is read after connect throws, so it comes from the database's status at the
        // moment of failure.
        val code = database.status().code()
        return s51(ErrorResult(e, code), true)
    }
    return s51(result, true)
}

internal suspend fun readFileSafely(file: File): ReadResult {
    try {
        FileInputStream(file).use { stream ->
            return StreamParsing.read(stream)
        }
    } catch (e: FileNotFoundException) {
        // The file may exist but be unreadable; retry once and report a missing file with its folder.
        if (file.exists()) {
            try {
                FileInputStream(file).use { stream ->
                    return StreamParsing.read(stream)
                }
            } catch (e2: Exception) {
                throw if (e2 is FileNotFoundException) Utils.fileError(file.parent, e2) else e2
            }
        }
        // A FileNotFoundException for a file that does not exist is not rethrown; it yields
        // ReadResult(true) instead.
        return ReadResult(true)
    }
}
