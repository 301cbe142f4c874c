package com.solmero.msc;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Browses folders from the extra START_PATH and hands the folder the user selects back as the
 * extra RESULT_PATH.
 */
public class FileDialog extends ListActivity {
    private static final String ITEM_KEY = "key";
    private static final String ITEM_IMAGE = "image";
    private String mCurrentPath = null;
    /**
     * The file behind each row, in row order.
     */
    private List<File> mEntries = new ArrayList<File>();
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_dialog_main);
        
        findViewById(R.id.fdButtonSelect).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("RESULT_PATH", mCurrentPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        showFolder(new File(getIntent().getStringExtra("START_PATH")));
    }
    
    
    /**
     * Lists "../" when the folder has a parent, then its subfolders and its files, each by name.
     */
    private void showFolder(File folder) {
        File[] files = folder.listFiles();
        // listFiles() returns null when the folder cannot be read; the folder shown so far stays.
        if (files == null) {
            Toast.makeText(this, R.string.cant_read_folder, Toast.LENGTH_SHORT).show();
            return;
        }
        Arrays.sort(files);
        mCurrentPath = folder.getAbsolutePath();
        ((TextView) findViewById(R.id.path)).setText(getText(R.string.location) + ": " + mCurrentPath);
        
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        mEntries.clear();
        if (folder.getParentFile() != null) {
            addRow(rows, folder.getParentFile(), "../");
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addRow(rows, file, file.getName());
            }
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                addRow(rows, file, file.getName());
            }
        }
        setListAdapter(new SimpleAdapter(this, rows, R.layout.file_dialog_row, new String[] { ITEM_KEY, ITEM_IMAGE },
                new int[] { R.id.fdrowtext, R.id.fdrowimage }));
    }
    
    
    private void addRow(List<Map<String, Object>> rows, File file, String name) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put(ITEM_KEY, name);
        row.put(ITEM_IMAGE, file.isDirectory() ? R.drawable.folder : R.drawable.file);
        rows.add(row);
        mEntries.add(file);
    }
    
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = mEntries.get(position);
        // Only folders are opened; tapping a file does nothing.
        if (file.isDirectory()) {
            showFolder(file);
        }
    }
}
