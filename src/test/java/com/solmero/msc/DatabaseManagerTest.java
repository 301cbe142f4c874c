/*
 * Robolectric tests for DatabaseManager's round trip of file entries and wave data. One test
 * stores an entry, a wave-data info row for dimension 800 and three sample pairs, then reads each
 * back by id. The other writes a version 1 database holding only the mscAudioFiles table and
 * checks that the wave calls work once DatabaseManager opens it.
 */
package com.solmero.msc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void waveDataIsStoredPerDimensionAndReadBackInOrder() {
        DatabaseManager db = new DatabaseManager(context);
        FileEntryItem item = new FileEntryItem("/music/a.mp3");
        db.addFileEntry(item);
        long info = db.createWavDataInfo(item, 800);
        db.createWavData(info, new int[] { 3, 1, 2 }, new int[] { -3, -1, -2 }, 3);

        assertEquals(info, db.getWaveDataInfoId(item, 800));
        // Info rows are found by entry and dimension together: the same entry at 400 has none, so
        // -1 comes back.
        assertEquals(-1, db.getWaveDataInfoId(item, 400));
        IntArrayTupple wave = db.getWaveData(info);
        assertEquals(3, wave.size);
        assertArrayEquals(new int[] { 3, 1, 2 }, wave.left);
        assertArrayEquals(new int[] { -3, -1, -2 }, wave.right);
        // The title read back, a.mp3, is the last part of the path /music/a.mp3.
        assertEquals("a.mp3", db.getFileEntry(item.id).title);
        // An id with no row gives null rather than an exception.
        assertNull(db.getFileEntry(item.id + 1));
    }

    @Test
    public void version1DatabaseGetsTheWaveTablesOnUpgrade() {
        // A database file named mscAudio is written by hand with the old table only and marked
        // version 1, so the next DatabaseManager open finds an older version to upgrade.
        File path = context.getDatabasePath("mscAudio");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE mscAudioFiles(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, filename TEXT, "
                + "title TEXT, artist TEXT, duration REAL, leftmarker REAL, rightmarker REAL, "
                + "centermarker REAL, pitch REAL, tempo REAL)");
        old.setVersion(1);
        old.close();

        DatabaseManager db = new DatabaseManager(context);
        FileEntryItem item = new FileEntryItem("/music/a.mp3");
        db.addFileEntry(item);
        long info = db.createWavDataInfo(item, 800);
        db.createWavData(info, new int[] { 5 }, new int[] { 6 }, 1);

        // These calls fail unless opening the old database added the wave tables.
        assertEquals(info, db.getWaveDataInfoId(item, 800));
        assertEquals(6, db.getWaveData(info).right[0]);
    }
}
