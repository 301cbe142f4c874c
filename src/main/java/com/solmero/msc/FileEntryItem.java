/*
 * Plain record for one audio file row; -1 in id, duration and the markers marks unset values, and
 * id gets its real value from DatabaseManager.addFileEntry.
 */
package com.solmero.msc;

import java.io.File;

public class FileEntryItem {
	public long id = -1;
	public String filename = null;
	public String title = null;
	public String artist = null;
	public float duration = -1;
	public float marker_left = -1;
	public float marker_right = -1;
	public float marker_center = -1;
	public float pitch = 0.0f;
	public float tempo = 0.0f;
	
	public FileEntryItem(){
		
	}
	
	public FileEntryItem(String file){
		this.filename = file;
		this.title = getReadableFilename();
	}
	
	public String getReadableFilename(){
		File f = new File(this.filename);
		return f.getName();
	}
}
