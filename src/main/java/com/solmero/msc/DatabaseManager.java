/*
 * Stores audio file entries and their precomputed waveform data in an SQLite database. The data
 * forms a chain: a row in the files table, info rows pointing to it by wavRefFileId with a
 * dimension, and sample rows pointing to an info row by ref_id. Callers add the file first so its
 * id is set, then call createWavDataInfo and pass the returned id to createWavData;
 * deleteFileEntry removes the chain bottom-up. Every method opens its own connection and closes it
 * before returning.
 */
package com.solmero.msc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DatabaseManager extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "mscAudio";

	// Table Names
	private static final String TABLE_FILES = "mscAudioFiles";
	/**
	 * Sample rows, one per left/right pair, keyed by ref_id to a mscWaveDataInfo id rather than to
	 * a file id.
	 */
	private static final String TABLE_WAV_DATA = "mscWaveData";
	/**
	 * One row per file and waveform dimension; its id is the ref_id of the matching sample rows.
	 */
	private static final String TABLE_WAV_DATA_INFO = "mscWaveDataInfo";

	// Common column names
	private static final String KEY_ID = "id";

	// field names
	private static final String KEY_FILENAME = "filename";
	private static final String KEY_TITLE = "title";
	private static final String KEY_ARTIST = "artist";

	private static final String KEY_DURATION = "duration";

	private static final String KEY_MARKER_LEFT = "leftmarker";
	private static final String KEY_MARKER_RIGHT = "rightmarker";
	private static final String KEY_MARKER_CENTER = "centermarker";

	private static final String KEY_PITCH = "pitch";
	private static final String KEY_TEMPO = "tempo";

	private static final String KEY_WAV_REF_FILE_ID = "wavRefFileId";
	private static final String KEY_WAV_DIMENSION = "wavDimension";
	private static final String KEY_WAV_LEFT = "wavLeft";
	private static final String KEY_WAV_RIGHT = "wavRight";

	private static final String REF_KEY_ID = "ref_id";

	// Table Create Statements
	// File table create statement
	private static final String CREATE_TABLE_FILES = "CREATE TABLE "
			+ TABLE_FILES + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + KEY_FILENAME
			+ " TEXT," + KEY_TITLE + " TEXT, " + KEY_ARTIST + " TEXT, "
			+ KEY_DURATION + " REAL, " + KEY_MARKER_LEFT + " REAL, "
			+ KEY_MARKER_RIGHT + " REAL, " + KEY_MARKER_CENTER + " REAL, "
			+ KEY_PITCH + " REAL, " + KEY_TEMPO + " REAL )";
	private static final String CREATE_TABLE_WAV_DATA_INFO = "CREATE TABLE "
			+ TABLE_WAV_DATA_INFO + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + KEY_WAV_REF_FILE_ID + " INTEGER,"
			+ KEY_WAV_DIMENSION + " INTEGER )";

	// Wav Data table create statement
	private static final String CREATE_TABLE_WAV_DATA = "CREATE TABLE " + TABLE_WAV_DATA + "("
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ REF_KEY_ID + " INTEGER,"			
			+ KEY_WAV_LEFT + " INTEGER, " + KEY_WAV_RIGHT + " INTEGER )";

	public DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// create new tables
		db.execSQL(CREATE_TABLE_FILES);
		createV2Tables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only the step from 1 to 2 is handled; it adds the two waveform tables, which fresh
		// installs get from onCreate.
		if (oldVersion == 1 && newVersion == 2) {
			createV2Tables(db);
		}

	}

	/**
	 * Shared by onCreate and the upgrade so both paths end with the same schema.
	 */
	private void createV2Tables(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_WAV_DATA_INFO);
		db.execSQL(CREATE_TABLE_WAV_DATA);
	}

	/*
	 * Create
	 */
	public void addFileEntry(FileEntryItem entry) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_FILENAME, entry.filename);
		values.put(KEY_TITLE, entry.title);
		values.put(KEY_ARTIST, entry.artist);
		values.put(KEY_DURATION, entry.duration);
		values.put(KEY_MARKER_LEFT, entry.marker_left);
		values.put(KEY_MARKER_RIGHT, entry.marker_right);
		values.put(KEY_MARKER_CENTER, entry.marker_center);
		values.put(KEY_PITCH, entry.pitch);
		values.put(KEY_TEMPO, entry.tempo);

		// Writes the new row id back into the entry (-1 if the insert failed), which
		// createWavDataInfo then uses as the file reference.
		entry.id = db.insert(TABLE_FILES, null, values);
		db.close();
	}

	/*
	 * Create
	 */
	public void createWavData(long ref_id, int[] left, int[] right, int size) {
		SQLiteDatabase db = this.getWritableDatabase();
		// One transaction around all inserts commits them together instead of once per row; with
		// size 0 it commits nothing. left and right must each hold at least size values.
		db.beginTransaction();
		for (int i = 0; i < size; i++) {
			ContentValues values = new ContentValues();
			values.put(REF_KEY_ID, ref_id);
			values.put(KEY_WAV_LEFT, left[i]);
			values.put(KEY_WAV_RIGHT, right[i]);
			db.insert(TABLE_WAV_DATA, null, values);
		}
		// Without this call endTransaction rolls back every insert.
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/*
	 * Create
	 */
	public long createWavDataInfo(FileEntryItem entry, int dim) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_WAV_REF_FILE_ID, entry.id);
		values.put(KEY_WAV_DIMENSION, dim);
		// The returned id, or -1 on failure, is the ref_id to pass to createWavData.
		long id = db.insert(TABLE_WAV_DATA_INFO, null, values);
		db.close();
		return id;
	}

	/*
	 * Delete
	 */
	public void deleteFileEntry(FileEntryItem entry) {
		SQLiteDatabase db = this.getWritableDatabase();

		// get all dependent WavDataInfo IDs
		String selectWavDataInfoIds = "SELECT id FROM " + TABLE_WAV_DATA_INFO
				+ " WHERE " + KEY_WAV_REF_FILE_ID + "=" + entry.id;

		// Info ids are collected first because sample rows reference info ids, not the file id.
		Cursor c_ids = db.rawQuery(selectWavDataInfoIds, null);
		Vector<Integer> ids = new Vector<Integer>();

		// first delete all dependent waves
		if (c_ids.moveToFirst()) {
			do {
				ids.add(Integer.parseInt(c_ids.getString(0)));
			} while (c_ids.moveToNext());
		}
		for (int i = 0; i < ids.size(); i++) {
			String[] arg = { String.valueOf(ids.elementAt(i)) };
			db.delete(TABLE_WAV_DATA, REF_KEY_ID + " = ?", arg);
		}

		// delete all wave info
		String[] argWaveInfoIds = { String.valueOf(entry.id) };
		db.delete(TABLE_WAV_DATA_INFO, KEY_WAV_REF_FILE_ID + " = ?",
				argWaveInfoIds);

		// delete file item itself
		db.delete(TABLE_FILES, KEY_ID + " = ?",
				new String[] { String.valueOf(entry.id) });
		c_ids.close();
		db.close();
	}

	/*
	 * Read
	 */
	public List<FileEntryItem> getAllFileEntries() {
		List<FileEntryItem> fileEntries = new ArrayList<FileEntryItem>();

		String selectQuery = "SELECT  * FROM " + TABLE_FILES + " ORDER BY "
				+ KEY_TITLE;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				FileEntryItem entry = new FileEntryItem();
				// Column positions follow CREATE_TABLE_FILES: id, filename, title, artist, then
				// the six REAL columns from duration to tempo.
				entry.id = Integer.parseInt(c.getString(0));
				entry.filename = c.getString(1);
				entry.title = c.getString(2);
				entry.artist = c.getString(3);
				entry.duration = Float.parseFloat(c.getString(4));
				entry.marker_left = Float.parseFloat(c.getString(5));
				entry.marker_right = Float.parseFloat(c.getString(6));
				entry.marker_center = Float.parseFloat(c.getString(7));
				entry.pitch = Float.parseFloat(c.getString(8));
				entry.tempo = Float.parseFloat(c.getString(9));

				// check if the file still exists
				File f = new File(entry.filename);
				// Entries whose file is gone are left out of the result but remain in the table.
				if (f.exists()) {
					fileEntries.add(entry);
				}

			} while (c.moveToNext());
		}

		c.close();
		db.close();
		return fileEntries;
	}

	/*
	 * Read single file item
	 */
	public FileEntryItem getFileEntry(long id) {

		String selectQuery = "SELECT  * FROM " + TABLE_FILES + " WHERE " + KEY_ID
				+ "=" + id;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		FileEntryItem entry = null;

		// Returns null when no row has this id; unlike getAllFileEntries it does not check that
		// the file exists.
		if (c.moveToFirst()) {
			entry = new FileEntryItem();
			entry.id = Integer.parseInt(c.getString(0));
			entry.filename = c.getString(1);
			entry.title = c.getString(2);
			entry.artist = c.getString(3);
			entry.duration = Float.parseFloat(c.getString(4));
			entry.marker_left = Float.parseFloat(c.getString(5));
			entry.marker_right = Float.parseFloat(c.getString(6));
			entry.marker_center = Float.parseFloat(c.getString(7));
			entry.pitch = Float.parseFloat(c.getString(8));
			entry.tempo = Float.parseFloat(c.getString(9));
		}

		c.close();
		db.close();
		return entry;
	}

	public IntArrayTupple getWaveData(long ref_id) {
		IntArrayTupple res = new IntArrayTupple();
		String selectQuery = "SELECT * FROM " + TABLE_WAV_DATA + " WHERE "
				+ REF_KEY_ID + "=" + ref_id + " ORDER BY " + KEY_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// Arrays are sized from the row count, so no rows gives zero-length arrays; ordering by id
		// returns samples in insertion order.
		res.size = c.getCount();
		res.left = new int[res.size];
		res.right = new int[res.size];

		// looping through all rows and filling the arrays
		if (c.moveToFirst()) {
			int i = 0;
			do {
				// Positions 2 and 3 are wavLeft and wavRight, after id and ref_id.
				res.left[i] = Integer.parseInt(c.getString(2));
				res.right[i] = Integer.parseInt(c.getString(3));
				i++;
			} while (c.moveToNext());
		}

		c.close();
		db.close();
		return res;
	}

	// returns the id of the waveInfo or -1 if not found
	public long getWaveDataInfoId(FileEntryItem file, int dimension) {
		long res = -1;
		String selectQuery = "SELECT id FROM " + TABLE_WAV_DATA_INFO + " WHERE "
				+ KEY_WAV_REF_FILE_ID + "=" + file.id + " AND "
				+ KEY_WAV_DIMENSION + "=" + dimension;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			// If several info rows match, only the first one read is returned.
			res = Integer.parseInt(c.getString(0));
		}

		c.close();
		db.close();
		return res;
	}

	/*
	 * Update
	 */
	public int updateFileEntry(FileEntryItem entry) {
		// Rewrites every column of the row whose id equals entry.id and returns the number of rows
		// changed, 0 when no such row exists.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_FILENAME, entry.filename);
		values.put(KEY_TITLE, entry.title);
		values.put(KEY_ARTIST, entry.artist);
		values.put(KEY_DURATION, entry.duration);
		values.put(KEY_MARKER_LEFT, entry.marker_left);
		values.put(KEY_MARKER_RIGHT, entry.marker_right);
		values.put(KEY_MARKER_CENTER, entry.marker_center);
		values.put(KEY_PITCH, entry.pitch);
		values.put(KEY_TEMPO, entry.tempo);

		// updating row
		int res = db.update(TABLE_FILES, values, KEY_ID + " = ?",
				new String[] { String.valueOf(entry.id) });
		db.close();
		return res;
	}

}
