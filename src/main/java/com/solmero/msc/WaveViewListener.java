package com.solmero.msc;

/**
 * Receives marker times in seconds and size changes. Left and right marker calls come on every
 * drag step and on release; the play marker is reported only on release.
 */
public interface WaveViewListener {
   
    /**
     * will be called when the user moves or drops the left-marker to a new position.
     * @param newPos	the time in seconds where the marker is located.
     */
	public void leftMarkerChanged(float newPos);

    /**
     * will be called when the user moves or drops the right-marker to a new position.
     * @param newPos	the time in seconds where the marker is located.
     */
	public void rightMarkerChanged(float newPos);

    /**
     * will be called when the user drops the current-marker to a new position.
     * @param newPos	the time in seconds where the marker was dropped.
     */
	public void playMarkerChanged(float newPos);

    /**
     * will be called whenever the size of the wave has changed and the other markers should be brought to their correct positions.
     */
	public void waveViewSizeHasChanged();
}
