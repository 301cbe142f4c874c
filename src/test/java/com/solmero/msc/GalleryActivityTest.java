/*
 * Robolectric tests for GalleryActivity, the list of stored audio entries: how it lists them, adds
 * one from a picked media URI or from a folder chosen in FileDialog, and opens, edits, deletes or
 * clears them. Each test seeds the app's database through store, which also creates the real file
 * under the app's files dir, and only then starts the activity, so its list is built from what was
 * stored. Rows are read back as title|artist through row, and dialog steps go through chooseAction
 * and press.
 */
package com.solmero.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * Opens the same database the activity uses, so seeded entries show up in its list and the
     * activity's edits can be checked here.
     */
    private final DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());

    /** Stand-in for the system media store: every audio URI resolves to one stored path, or to no row. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so a test can set it before the provider is created; null makes every query
         * return an empty cursor.
         */
        static String data;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Audio.Media.DATA });
            if (data != null) {
                cursor.addRow(new Object[] { data });
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static File file(String name) throws Exception {
        // Creates any parent folders and the file itself, so stored entries point at files that
        // exist.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    FileEntryItem store(String name, String artist) throws Exception {
        FileEntryItem item = new FileEntryItem(file(name).getAbsolutePath());
        item.artist = artist;
        db.addFileEntry(item);
        return item;
    }

    public static GalleryActivity start() {
        // setup() takes the activity through create, start and resume, so its list and the welcome
        // dialog are in place on return.
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listViewAudio);
    }

    static String row(Activity activity, int i) {
        ListView list = list(activity);
        // Builds the row view straight from the adapter, so its text can be read without a
        // laid-out list.
        android.view.View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.textViewTitle)).getText() + "|"
                + ((TextView) v.findViewById(R.id.textViewArtist)).getText();
    }

    /** Taps row i and chooses the action at index which. */
    static void chooseAction(Activity activity, int i, int which) {
        // As used below, action 0 opens the entry, 1 shows its file info and 2 deletes it.
        list(activity).performItemClick(null, i, i);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /** Presses a button of the latest dialog; the dialog hands the press on through the main looper. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openListsExistingEntriesByTitleAndShowsWelcome() throws Exception {
        store("b.mp3", "Bea");
        store("a.ogg", "Al");
        FileEntryItem gone = store("c.wav", "Cy");
        // The third entry's file is removed after storing, so only two of three rows appear,
        // sorted by title: a.ogg before b.mp3.
        new File(gone.filename).delete();

        GalleryActivity activity = start();

        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("a.ogg|Al", row(activity, 0));
        assertEquals("b.mp3|Bea", row(activity, 1));
        assertEquals("欢迎使用本软件", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void addFileStoresPickedMediaAndReturnsItsId() throws Exception {
        MediaProvider.data = file("Music/song.mp3").getAbsolutePath();
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        GalleryActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btnLoadFile).performClick();
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
        // Returns a picked content URI; the activity looks it up in the provider, stores the path,
        // lists the entry and finishes with its id in audio_file_id.
        shadow.receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/audio/media/7")));

        // No artist is set, so the part after | is empty.
        assertEquals("song.mp3|", row(activity, 0));
        long id = shadow.getResultIntent().getLongExtra("audio_file_id", -1);
        assertEquals(MediaProvider.data, db.getFileEntry(id).filename);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedUriWithoutMediaRowFallsBackToItsPath() {
        MediaProvider.data = null;
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        GalleryActivity activity = start();
        activity.findViewById(R.id.btnLoadFile).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/9")));

        long id = shadowOf(activity).getResultIntent().getLongExtra("audio_file_id", -1);
        // With no provider row, the stored filename is the URI's own path.
        assertEquals("/external/audio/media/9", db.getFileEntry(id).filename);
    }

    @Test
    public void cancelledPickAddsNothing() {
        GalleryActivity activity = start();
        activity.findViewById(R.id.btnLoadFile).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);

        assertEquals(0, list(activity).getAdapter().getCount());
        assertTrue(db.getAllFileEntries().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addFolderTakesAudioFilesChosenInFileDialog() throws Exception {
        // Sorted, FileDialog shows ../, then the folder sub, then B.WAV, a.mp3 and c.txt: five
        // rows, because capitals sort before lower case.
        File folder = file("songs/a.mp3").getParentFile();
        file("songs/B.WAV");
        file("songs/c.txt");
        file("songs/sub/d.ogg");
        GalleryActivity gallery = start();
        gallery.findViewById(R.id.btnLoadFolder).performClick();
        Intent request = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(FileDialog.class.getName(), request.getComponent().getClassName());
        // Starting the dialog is only recorded, so the test builds FileDialog itself, at the test
        // folder rather than the requested start path.
        assertEquals(GlobalSettings.getExternalAudioPath(), request.getStringExtra("START_PATH"));

        FileDialog dialog = Robolectric.buildActivity(FileDialog.class,
                new Intent().putExtra("START_PATH", folder.getPath())).setup().get();
        ListView rows = dialog.getListView();
        assertEquals(5, rows.getCount());
        // Row 1 is sub, which holds only d.ogg, giving ../ and d.ogg; row 0 then goes back up to
        // songs before Select returns that folder.
        rows.performItemClick(null, 1, 1);
        assertEquals(2, rows.getCount());
        rows.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.fdButtonSelect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());

        // Only the audio files directly in the chosen folder are added: c.txt is left out and
        // sub/d.ogg is not reached. B.WAV lists before a.mp3 because capitals sort first.
        assertEquals(2, list(gallery).getAdapter().getCount());
        assertEquals("B.WAV|", row(gallery, 0));
        assertEquals("a.mp3|", row(gallery, 1));
    }

    @Test
    public void fileDialogSaysWhenAFolderCannotBeRead() {
        FileDialog dialog = Robolectric.buildActivity(FileDialog.class,
                new Intent().putExtra("START_PATH", "/no/such/folder")).setup().get();

        // A missing path lists as null, so the dialog shows its can't-read toast and keeps no
        // rows.
        assertEquals("无法读取文件夹", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dialog.getListView().getCount());
    }

    @Test
    public void addFolderThatIsNoFolderAddsNothing() throws Exception {
        GalleryActivity gallery = start();
        gallery.findViewById(R.id.btnLoadFolder).performClick();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("RESULT_PATH", file("x.mp3").getPath()));

        assertEquals(0, list(gallery).getAdapter().getCount());
    }

    @Test
    public void openEntryReturnsItsId() throws Exception {
        FileEntryItem item = store("a.mp3", "Al");
        GalleryActivity activity = start();

        // Action 0 hands the entry back: its id goes out in audio_file_id and the activity
        // finishes.
        chooseAction(activity, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(item.id, shadowOf(activity).getResultIntent().getLongExtra("audio_file_id", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileInfoShowsDetailsAboveZeroAndSavesEdit() throws Exception {
        FileEntryItem item = new FileEntryItem(file("a.mp3").getAbsolutePath());
        item.duration = 3.5f;
        item.marker_left = 0;
        db.addFileEntry(item);
        GalleryActivity activity = start();

        chooseAction(activity, 0, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only details above zero are listed: the 3.5 s duration shows with two decimals, and
        // marker_left at 0 adds no line.
        assertEquals("长度：3.50 秒\n", ((TextView) dialog.findViewById(R.id.textViewMisc)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editTextTitle)).setText("Song");
        ((EditText) dialog.findViewById(R.id.editTextArtist)).setText("Me");
        // Saving writes the edited title and artist to both the list row and the database.
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Song|Me", row(activity, 0));
        assertEquals("Me", db.getFileEntry(item.id).artist);
    }

    @Test
    public void deleteEntryRemovesItAndItsWaveButKeepsTheFile() throws Exception {
        FileEntryItem item = store("a.mp3", "Al");
        // Wave data tied to the entry lets the delete be checked for removing it too.
        long info = db.createWavDataInfo(item, 100);
        db.createWavData(info, new int[] { 1, 2 }, new int[] { 3, 4 }, 2);
        GalleryActivity activity = start();

        chooseAction(activity, 0, 2);
        // The negative button cancels: the row and its two samples stay.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals(2, db.getWaveData(info).size);

        chooseAction(activity, 0, 2);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list(activity).getAdapter().getCount());
        assertNull(db.getFileEntry(item.id));
        assertEquals(-1, db.getWaveDataInfoId(item, 100));
        // A confirmed delete removes the entry, its info row and its samples but keeps the audio
        // file on disk.
        assertEquals(0, db.getWaveData(info).size);
        assertTrue(new File(item.filename).exists());
    }

    @Test
    public void removeAllEmptiesListAndDatabase() throws Exception {
        FileEntryItem a = store("a.mp3", "Al");
        FileEntryItem b = store("b.mp3", "Bea");
        GalleryActivity activity = start();

        // The menu item only asks; the list and the database are cleared when the positive button
        // is pressed.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_removeall));
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals(0, list(activity).getAdapter().getCount());
        assertNull(db.getFileEntry(a.id));
        assertNull(db.getFileEntry(b.id));
    }
}
