/*
 * Shows the audio entries stored by DatabaseManager in a list and lets the user add, inspect,
 * rename, remove and open them. Entries come either from a single file chosen through the system
 * content picker or from every audio file directly inside a folder chosen in FileDialog; each new
 * entry is written to the database and then added to the adapter, so the list and the database
 * stay in step. Opening an entry returns its id under the extra "audio_file_id" with RESULT_OK, to
 * the parent activity when there is one, and then leaves through onBackPressed.
 */
package com.solmero.msc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ValdeRo.FSmali.FDialog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

public class GalleryActivity extends Activity {
    private Button mBtnFile = null;
    private Button mBtnFolder = null;
    private ListView mListView = null;
    private ListBoxRowAdapter mListBoxAdapter = null;
    /**
     * Created in onCreate; every add, update and delete goes here before the adapter is changed,
     * so the list mirrors the stored entries.
     */
    private DatabaseManager mDb = null;
    /**
     * Request codes passed to startActivityForResult by the two buttons and matched again in
     * onActivityResult to tell a picked file from a picked folder.
     */
    public final int SELECT_AUDIO_FILE = 1;
    public final int SELECT_AUDIO_FOLDER = 2;
    
    
    /**
     * Renders each entry as a row with its title and artist.
     */
    private class ListBoxRowAdapter extends ArrayAdapter<FileEntryItem> {
        /**
         * The same list handed to the ArrayAdapter constructor, which add, remove and clear change
         * in place, so a position read here matches the adapter's own indexes.
         */
        private List<FileEntryItem> items;
        
        public ListBoxRowAdapter(Context context, int textViewResourceId, List<FileEntryItem> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Rows scrolled out of view come back as convertView; a new row is inflated only when
            // there is none to reuse.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row_file_listview, null);
            }
            FileEntryItem item = items.get(position);
            // A null element leaves the reused row's previous text in place.
            if (item != null) {
                TextView tvTitle = (TextView) v.findViewById(R.id.textViewTitle);
                TextView tvArtist = (TextView) v.findViewById(R.id.textViewArtist);
                tvTitle.setText(item.title);
                tvArtist.setText(item.artist);
            }
            return v;
        }
    }
    
    
    /**
     * Builds a dialog for one entry in which title and artist can be edited, while the other
     * numbers are shown read-only.
     */
    private void showFileEntryInfoDialog(final FileEntryItem selectedFileEntry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
        builder.setTitle("信息");
        LayoutInflater li = getLayoutInflater();
        View dialogView = li.inflate(R.layout.dialog_file_info, null);
        final EditText edtTitle = (EditText) dialogView.findViewById(R.id.editTextTitle);
        final EditText edtArtist = (EditText) dialogView.findViewById(R.id.editTextArtist);
        final TextView tvMisc = (TextView) dialogView.findViewById(R.id.textViewMisc);
        edtTitle.setText(selectedFileEntry.title);
        edtArtist.setText(selectedFileEntry.artist);
        // Each value gets a line only when it is above zero, so unset or zero fields are left out;
        // a duration of 183.456 shows as 183.46 seconds, and with nothing set the text stays
        // empty.
        StringBuffer miscText = new StringBuffer();
        if (selectedFileEntry.duration > 0) {
            miscText.append("长度：" + String.format("%.2f", selectedFileEntry.duration) + " 秒");
            miscText.append("\n");
        }
        if (selectedFileEntry.tempo > 0) {
            miscText.append("调速：" + String.format("%.2f", selectedFileEntry.tempo));
            miscText.append("\n");
        }
        if (selectedFileEntry.pitch > 0) {
            miscText.append("调音：" + String.format("%.1f", selectedFileEntry.pitch));
            miscText.append("\n");
        }
        if (selectedFileEntry.marker_left > 0) {
            miscText.append("左标记：" + String.format("%.2f", selectedFileEntry.marker_left) + " 秒");
            miscText.append("\n");
        }
        if (selectedFileEntry.marker_right > 0) {
            miscText.append("右标记：" + String.format("%.2f", selectedFileEntry.marker_right) + " 秒");
            miscText.append("\n");
        }
        
        if (selectedFileEntry.marker_center > 0) {
            miscText.append("播放位置：" + String.format("%.2f", selectedFileEntry.marker_center) + " 秒");
            miscText.append("\n");
        }
        tvMisc.setText(miscText.toString());
        // Saving writes the edited text back into the same object held by the adapter, stores it,
        // and redraws the list so the row shows the new title and artist at once.
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog,
                    int which) {
                selectedFileEntry.artist = edtArtist.getEditableText().toString();
                selectedFileEntry.title = edtTitle.getEditableText().toString();
                mDb.updateFileEntry(selectedFileEntry);
                mListBoxAdapter.notifyDataSetChanged();
            }
        });
        // Closing only dismisses the dialog, so edits typed into the fields are dropped.
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog,
                    int which) {
                
            }
        });
        builder.setView(dialogView);
        builder.create().show();
    }
    
    
    /**
     * Turns a content URI into a file path by asking the provider for the media DATA column of the
     * first row.
     */
    public String getPath(Uri uri) {
        String selectedAudioPath = null;
        String[] filePathColumn = { MediaStore.Audio.Media.DATA };
        
        // managedQuery hands the cursor to the activity's lifecycle, which is why it is not closed
        // here.
        Cursor cursor = GalleryActivity.this.managedQuery(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                selectedAudioPath = cursor.getString(column_index);
            }
        }
        
        // Falls back to the URI's own path when the query gives no cursor, no DATA column or no
        // rows, so the result is null only if the URI has no path either.
        if (selectedAudioPath == null) {
            selectedAudioPath = uri.getPath();
        }
        
        return selectedAudioPath;
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored; only RESULT_OK is handled for either request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_AUDIO_FILE) {
                
                String fileName = getPath(data.getData());
                
                if (fileName != null) {
                    FileEntryItem item = new FileEntryItem(fileName);
                    // The entry is stored before its id is put into the result below.
                    mDb.addFileEntry(item);
                    mListBoxAdapter.add(item);
                    mListBoxAdapter.notifyDataSetChanged();
                    
                    Intent intent = new Intent();
                    intent.putExtra("audio_file_id", item.id);
                    // When this activity runs inside a parent, the result must be set on the
                    // parent for the caller to receive it.
                    if (this.getParent() == null) {
                        this.setResult(Activity.RESULT_OK, intent);
                    } else {
                        this.getParent().setResult(Activity.RESULT_OK, intent);
                    }
                    // Leaves right after a single file is added, returning it for opening.
                    this.onBackPressed();
                }
            } else if (requestCode == SELECT_AUDIO_FOLDER) {
                // FileDialog reports the chosen folder path under the extra "RESULT_PATH".
                String selectedPath = data.getStringExtra("RESULT_PATH");
                if (selectedPath != null) {
                    File folder = new File(selectedPath);
                    // Lists only the folder's direct children; subfolders are not searched.
                    File[] fileList = folder.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            // The lower-cased name is matched against four suffixes without a dot,
                            // so "Track.MP3" is accepted and "notes.txt" is not.
                            if (filename.toLowerCase().endsWith("wav") || filename.toLowerCase().endsWith("mp3") || filename.toLowerCase().endsWith("ogg")
                                    || filename.toLowerCase().endsWith("m4a")) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    // listFiles() returns null when the folder cannot be read
                    if (fileList != null) {
                        for (int i = 0; i < fileList.length; i++) {
                            FileEntryItem item = new FileEntryItem(fileList[i].getAbsolutePath());
                            mDb.addFileEntry(item);
                            mListBoxAdapter.add(item);
                        }
                    }
                    // One redraw after the whole batch rather than one per file.
                    mListBoxAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        
        mDb = new DatabaseManager(this);
        
        mBtnFile = (Button) findViewById(R.id.btnLoadFile);
        mBtnFolder = (Button) findViewById(R.id.btnLoadFolder);
        mListView = (ListView) findViewById(R.id.listViewAudio);
        
        // The list starts with every entry already in the database.
        List<FileEntryItem> fileList = mDb.getAllFileEntries();
        // The row layout id given here is used only by ArrayAdapter's default views; the
        // overridden getView inflates the same layout itself.
        mListBoxAdapter = new ListBoxRowAdapter(GalleryActivity.this, R.layout.row_file_listview, fileList);
        mListView.setAdapter(mListBoxAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                    View view,
                    final int position,
                    long id) {
                
                // Labels map by index to the which value checked below: 0 opens, 1 shows the info
                // dialog, 2 asks before removing.
                CharSequence[] items = { "打开", "文件信息", "从列表中删除" };
                
                AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
                builder.setTitle("操作");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        // The entry is looked up when an action is chosen, using the position
                        // captured from the tap.
                        final FileEntryItem selectedFileEntry = mListBoxAdapter.getItem(position);
                        if (which == 0) {
                            // Opening returns the entry id the same way as after picking a single
                            // file.
                            Intent intent = new Intent();
                            intent.putExtra("audio_file_id", selectedFileEntry.id);
                            if (GalleryActivity.this.getParent() == null) {
                                GalleryActivity.this.setResult(Activity.RESULT_OK, intent);
                            } else {
                                GalleryActivity.this.getParent().setResult(Activity.RESULT_OK, intent);
                            }
                            GalleryActivity.this.onBackPressed();
                        } else if (which == 1) {
                            showFileEntryInfoDialog(selectedFileEntry);
                        } else if (which == 2) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
                            builder.setTitle("删除条目");
                            builder.setMessage("要将文件条目从音频列表中删除吗（文件不会被删除）？");
                            builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Only the list entry and its database row are removed; the
                                    // audio file on disk is not touched.
                                    mDb.deleteFileEntry(selectedFileEntry);
                                    mListBoxAdapter.remove(selectedFileEntry);
                                    mListBoxAdapter.notifyDataSetChanged();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Do nothing
                                }
                            });
                            builder.create().show();
                        }
                    }
                });
                builder.create().show();
            }
        });
        mBtnFile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Lets any installed picker supply a content URI for an audio type; the path is
                // resolved later in getPath.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                startActivityForResult(intent, SELECT_AUDIO_FILE);
            }
        });
        mBtnFolder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(GalleryActivity.this, FileDialog.class);
                // The folder browser opens at the public music folder, which getExternalAudioPath
                // creates if missing.
                intent.putExtra("START_PATH", GlobalSettings.getExternalAudioPath());
                startActivityForResult(intent, SELECT_AUDIO_FOLDER);
            }
        });
        FDialog.show(this);
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        return true;
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_removeall:
                // Removing all asks for confirmation first; the buttons do the work later, and the
                // method returns at once.
                AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
                builder.setTitle("删除条目");
                builder.setMessage("要将所有文件条目从音频列表中删除吗（文件不会被删除）？");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        // Each row is deleted from the database first, because clear below empties
                        // the list this loop reads.
                        for (int i = 0; i < mListBoxAdapter.getCount(); i++) {
                            FileEntryItem item = mListBoxAdapter.getItem(i);
                            mDb.deleteFileEntry(item);
                        }
                        mListBoxAdapter.clear();
                        mListBoxAdapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        // Do nothing
                    }
                });
                builder.create().show();
                return true;
            // Any other menu item is also reported as handled without further action.
            default:
                return true;
        }
    }

}
