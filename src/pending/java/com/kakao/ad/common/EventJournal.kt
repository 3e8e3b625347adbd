/*
 * Keeps a disk-backed queue of string events ordered by timestamp, and records every add and
 * removal as a line appended to a journal file so the list can be restored by replaying that file.
 * The constructor recovers from a leftover backup, replays the journal through parseLine into
 * SortedEntryList, and then opens an append writer. Callers add entries and take them one at a
 * time through nextEditor, then commit to release the entry or remove to delete it. trimToSize
 * evicts the oldest entries, first by age and then by total data length, and compacts the journal
 * once enough removals have piled up.
 */
package com.kakao.ad.common

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.LinkedList
import kotlin.io.lineSequence
import kotlin.io.use
import kotlin.text.Charsets

/**
 * maxCachingSize is compared against the sum of data lengths in characters (default 4,194,304),
 * and maxCachingTime is in milliseconds (default 86,400,000, one day).
 */
class EventJournal @Throws(IOException::class) constructor(
    directoryPath: String,
    private val maxCachingSize: Long = (1024 * 1024 * 4).toLong(),
    private val maxCachingTime: Long = (24 * 60 * 60 * 1000).toLong()
) {
    private companion object {
        /**
         * Compaction needs at least this many redundant lines and also at least as many redundant
         * lines as live entries.
         */
        const val REBUILD_THRESHOLD = 1000

        const val READ_BUFFER_SIZE = 8192
        const val WRITE_BUFFER_SIZE = READ_BUFFER_SIZE

        /**
         * The first line of every journal; a journal without it is treated as corrupt and is
         * rebuilt.
         */
        const val MAGIC = "com.kakao.ad.signature.v1"
    }

    /**
     * A handle on one locked entry. commit unlocks the entry and keeps it, while remove deletes it
     * and journals REMOVED; calling either one after the other throws IllegalStateException
     * because the lock is already cleared.
     */
    interface Editor {
        val data: String

        fun commit()

        fun remove()
    }

    private var directory = File(directoryPath)
    private val journalFile = File(directory, "event_journal")
    private val journalTempFile = File(directory, "event_journal.tmp")
    private val backupFile = File(directory, "event_journal.bkp")

    /**
     * Kept ascending by timestamp, so index 0 is always the oldest entry, and both trimToSize and
     * nextEditor rely on that.
     */
    private val entries = SortedEntryList()

    private var totalSize: Long = 0
    /**
     * Counts journal lines not needed to describe the live entries. It is set to body lines minus
     * live entries after a read, grows by one per removal and resets on rebuild.
     */
    private var redundantOpCount: Int = 0
    /**
     * ensureOpen treats null as closed; rebuildJournal replaces this writer.
     */
    private var journalWriter: BufferedWriter? = null

    init {
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Failed to create the cache directory [path = ${directory}]")
        }

        // If both files exist, the journal is kept and the backup is dropped. A lone backup means
        // a rebuild stopped after renaming the journal away, so it is restored.
        if (backupFile.exists()) {
            if (journalFile.exists()) {
                backupFile.delete()
            } else {
                backupFile.renameTo(journalFile)
            }
        }

        if (journalFile.exists()) {
            try {
                readJournal()
                journalWriter = openWriter(journalFile, append = true)
            } catch (e: IOException) {
                System.err.println("${journalFile} is corrupt, removing :: ${e}")
                journalFile.delete()
                totalSize = 0
                for (entry in entries) {
                    totalSize += entry.length
                }
                rebuildJournal()
            }
        } else {
            rebuildJournal()
        }
    }

    /**
     * data may contain spaces, because parseLine splits only at the first and last space of a
     * line.
     */
    fun addEntry(timestamp: Long, data: String) {
        ensureOpen()
        val entry = JournalEntry(timestamp, data)
        this@EventJournal.entries.add(entry)
        totalSize += entry.length

        // Flushing on every call makes the line reach the file before the method returns.
        journalWriter!!.writeLine("${entry.timestamp} ${entry.data} ADDED").flush()
    }

    fun nextEditor(): Editor? {
        ensureOpen()
        // Because the list is sorted, this yields the oldest entry not already handed out. Locked
        // entries are skipped until their editor commits or removes.
        val entry = entries.firstOrNull { !it.isLocked() }
        if (entry != null) {
            entry.setLocked(true)
            return object : Editor {
                override val data: String = entry.data

                private fun ensureNotClosed() {
                    if (!entry.isLocked()) {
                        throw IllegalStateException("Reader is already closed")
                    }
                }

                override fun commit() {
                    ensureOpen()
                    ensureNotClosed()
                    entry.setLocked(false)
                }

                override fun remove() {
                    ensureOpen()
                    ensureNotClosed()
                    // indexOf matches by timestamp and data, not by object identity.
                    val index = entries.indexOf(entry)
                    if (index >= 0) {
                        removeEntryAt(index)
                    }
                    entry.setLocked(false)
                }
            }
        }
        return null
    }

    private fun removeEntryAt(index: Int) {
        ensureOpen()
        val entry = entries.removeAt(index)
        totalSize -= entry.length
        ++redundantOpCount

        journalWriter!!.writeLine("${entry.timestamp} ${entry.data} REMOVED").flush()
    }

    fun trimToSize() {
        ensureOpen()

        // Expired entries are evicted first, then the oldest remaining ones until the size limit
        // holds. Each eviction appends a REMOVED line.
        while (entries.isNotEmpty() && isExpired(entries[0].timestamp)) {
            removeEntryAt(0)
        }

        while (entries.isNotEmpty() && totalSize > maxCachingSize) {
            removeEntryAt(0)
        }

        if (shouldRebuild()) {
            rebuildJournal()
        }
    }

    fun needsEviction(): Boolean {
        // Mirrors the conditions in trimToSize; only the oldest entry is checked for expiry.
        return (entries.isNotEmpty() && (isExpired(entries[0].timestamp) || totalSize > maxCachingSize)) || shouldRebuild()
    }

    private fun shouldRebuild(): Boolean {
        // For example, 1,500 redundant lines with 1,200 entries triggers a rebuild, but 1,000 with
        // 1,500 entries does not.
        return redundantOpCount >= REBUILD_THRESHOLD && redundantOpCount >= entries.size
    }

    private fun ensureOpen() {
        if (journalWriter == null) {
            throw IllegalArgumentException("Cache is already closed")
        }
    }

    private fun isExpired(timestamp: Long): Boolean {
        val elapsed = System.currentTimeMillis() - timestamp
        // A timestamp in the future gives negative elapsed time and also counts as expired; with
        // the default limit, an entry 86,400,001 ms old is expired.
        return 0 > elapsed || maxCachingTime < elapsed
    }

    private fun readJournal() {
        journalFile.readerLines {
            var lines = 0
            val magic = readLine()
            val firstLine = readLine()
            // The header is the magic line followed by a blank line.
            if (MAGIC != magic || !firstLine.isBlank()) {
                throw IOException("unexpected journal header: [${String.format("\"%s\", \"%s\"", magic, firstLine)}]")
            }

            lineSequence().forEach {
                parseLine(it)
                ++lines
            }

            for (entry in entries) {
                totalSize += entry.length
            }
            // For example, three ADDED lines and one REMOVED line leave two entries, giving 4 − 2
            // = 2.
            redundantOpCount = lines - entries.size
        }

        // A temp file left here comes from an interrupted rebuild and is discarded.
        if (journalTempFile.exists()) {
            journalTempFile.delete()
        }
    }

    /**
     * Writes the temp file, moves the journal to the backup, renames temp to journal, then deletes
     * the backup. A crash between these steps is handled by the constructor's backup logic.
     */
    private fun rebuildJournal() {
        journalWriter?.close()

        journalTempFile.writerLines {
            writeLine(MAGIC)
            newLine()

            for (entry in entries) {
                writeLine("${entry.timestamp} ${entry.data} ADDED")
            }
        }

        if (journalFile.exists()) {
            deleteFile(backupFile)
            journalFile.renameTo(backupFile)
        }
        journalTempFile.renameTo(journalFile)
        deleteFile(backupFile)

        // Append mode lets later ADDED and REMOVED lines follow the freshly written header and
        // entries.
        journalWriter = openWriter(journalFile, append = true)
        redundantOpCount = 0
    }

    private fun deleteFile(file: File) {
        if (file.exists() && !file.delete()) {
            throw IOException("Failed to delete the file($file)")
        }
    }

    /**
     * Lines take the form "timestamp data ADDED" or "timestamp data REMOVED"; for example, "42 a b
     * ADDED" yields timestamp 42 and data "a b".
     */
    private fun parseLine(line: String) {
        var startIndex = 0
        var index = line.indexOf(' ', startIndex)
        if (index == -1) {
            throw IOException("unexpected journal line: $line")
        }

        val timestamp: Long
        try {
            timestamp = line.substring(startIndex, index).toLong()
            startIndex = index + 1
        } catch (e: NumberFormatException) {
            throw IOException("unexpected journal line: $line")
        }

        // A line with a single space such as "42 ADDED" fails here, because the last space comes
        // before startIndex; "42  ADDED" yields empty data.
        index = line.lastIndexOf(' ').let {
            if (it == -1 || startIndex > it) {
                throw IOException("unexpected journal line: $line")
            }
            it
        }
        val data = line.substring(startIndex, index)

        val message = line.substring(index.inc())
        when {
            // Checking the length together with endsWith amounts to an exact match on the keyword.
            message.length == 5 && message.endsWith("ADDED") -> {
                this@EventJournal.entries.add(
                    JournalEntry(
                        timestamp,
                        data
                    )
                )
            }

            message.length == 7 && message.endsWith("REMOVED") -> {
                // Removes the first entry equal by timestamp and data; a REMOVED line with no
                // match changes nothing.
                this@EventJournal.entries.remove(JournalEntry(timestamp, data))
            }

            else -> throw IOException("unexpected journal line: $line")
        }
    }

    /**
     * Opens without append, so the file is truncated, and the writer is closed after body runs.
     */
    private fun File.writerLines(body: java.io.BufferedWriter.() -> Unit) = BufferedWriter(
        OutputStreamWriter(
            FileOutputStream(this),
            Charsets.UTF_8
        ), WRITE_BUFFER_SIZE
    ).use(body)

    private fun openWriter(file: File, append: Boolean): BufferedWriter {
        return BufferedWriter(
            OutputStreamWriter(
                FileOutputStream(file, append),
                Charsets.UTF_8
            ), WRITE_BUFFER_SIZE
        )
    }

    private fun File.readerLines(body: java.io.BufferedReader.() -> Unit) =
        BufferedReader(InputStreamReader(FileInputStream(this), Charsets.UTF_8), READ_BUFFER_SIZE)
            .use(body)

    private fun java.io.BufferedWriter.writeLine(message: String): BufferedWriter {
        write(message)
        newLine()
        return this
    }

    /**
     * Equality and hashCode ignore the lock flag, and length is the character count of data.
     */
    class JournalEntry(val timestamp: Long, val data: String) {
        private var locked: Boolean = false

        val length: Long = data.length.toLong()

        fun isLocked(): Boolean = locked

        fun setLocked(locked: Boolean) {
            this.locked = locked
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is JournalEntry &&
                    this.timestamp == other.timestamp && this.data == other.data
        }

        override fun hashCode(): Int {
            var result = timestamp.hashCode()
            result = result * 31 + data.hashCode()
            return result
        }

        override fun toString(): String {
            return "Entry(timestamp=$timestamp, data=$data)"
        }

    }

    class SortedEntryList : LinkedList<JournalEntry>() {
        // Inserts after the last entry whose timestamp is lower, keeping the list ordered by timestamp.
        override fun add(element: EventJournal.JournalEntry): Boolean {
            // For example, adding timestamp 3 to [1, 3, 3, 5] scans back to index 0 and inserts at
            // index 1, ahead of the existing 3s.
            var lastIndex = lastIndex
            while (lastIndex >= 0 && this[lastIndex].timestamp >= element.timestamp) {
                --lastIndex
            }

            super.add(lastIndex + 1, element)
            return true
        }
    }
}
