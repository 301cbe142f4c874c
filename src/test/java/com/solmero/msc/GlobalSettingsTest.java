/*
 * Robolectric tests for GlobalSettings: the defaults seen on a fresh start, the fields written by
 * store coming back in a new instance, and how getNextAvailableFilename builds an output path
 * under the external root path.
 */
package com.solmero.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsDefaultsAndReadsBackWhatWasStored() {
        GlobalSettings settings = GlobalSettings.getPtrSettings(context);
        assertTrue(settings.firstStart);
        assertTrue(settings.enableAAFilter);
        assertFalse(settings.enableQuickseek);
        assertTrue(settings.doLoop);
        assertEquals(100, settings.volume);
        assertEquals(-1, settings.lastOpenedFileId);

        settings.volume = 40;
        settings.enableQuickseek = true;
        settings.lastOpenedFileId = 7;
        settings.store(context);

        // A fresh instance rereads what was stored, not the object just edited; doLoop was left
        // alone and keeps its default.
        GlobalSettings read = new GlobalSettings(context);
        assertEquals(40, read.volume);
        assertTrue(read.enableQuickseek);
        assertEquals(7, read.lastOpenedFileId);
        assertTrue(read.doLoop);
    }

    @Test
    public void nextAvailableFilenameNumbersOnAClash() throws Exception {
        String root = GlobalSettings.getExternalRootPath();
        // The folder is dropped and the .mp3 ending becomes wav, so /music/song.mp3 gives song.wav
        // under the root.
        String first = GlobalSettings.getNextAvailableFilename("/music/song.mp3", "", "wav");
        assertEquals(root + "song.wav", first);

        new File(first).createNewFile();

        // Once song.wav exists, the next free name gets a 1_ prefix.
        assertEquals(root + "1_song.wav", GlobalSettings.getNextAvailableFilename("/music/song.mp3", "", "wav"));
        // track.flac keeps its ending and gets .wav added.
        assertEquals(root + "track.flac.wav", GlobalSettings.getNextAvailableFilename("track.flac", "", "wav"));
    }
}
