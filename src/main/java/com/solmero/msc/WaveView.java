package com.solmero.msc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceView;

// @brief	Basically a pure View-Component.
//			This class generates the wave-form on the screen.
//			We allow drawing of the waveform using 2 colours. This allows to see if the section between the
//			start-marker and the end-marker is currently selected.
public class WaveView extends SurfaceView {

	// @brief	Paint class used to draw the time-texts.
	private Paint mPaintText = null;
	
	// @brief	Paint class used to draw the information-text.
	private Paint mPaintTextInfo = null;
	
	// @brief	Paint class used to draw 1 pixel wide lines of the wave-form.
	private Paint mPaintSolid = null;

	// @brief	Paint class used to draw 2 pixel wide red lines with anti-aliasing.
	private Paint mPaintSolidThick = null;

	// @brief	Paint class used to draw 2 pixel wide grey dashed lines with anti-aliasing.
	private Paint mPaintDashed = null;

	// @brief	Paint class used to draw red filled rectangles which make up the slider-bars
	private Paint mPaintFilled = null;

	// @brief	Paint class used to draw white 1 pixel wide anti-aliased rectangles around the borders of the slider-bars
	private Paint mPaintSolidAliased = null;
	
    // Need handler for callbacks to the UI thread
    final Handler mHandler = new Handler();

    // the vertical margin at the top and bottom of the wave-form
    private int mYOffset = 5;

    // determines whether wave-form is being loaded
    private int mIsWaveLoading = 0;

    // duration of the wave in seconds
    private float mDuration = 0;
    
	// left border of the loop in seconds.
	private float mLeftOffsetTime = 0;

    // right border of the loop in seconds.
    private float mRightOffsetTime = 0;

    // Stores the current play-back time
    private float mCurrentTime = 0;

    // pitch change
    private float mPitchChange = 0;

    // tempo change
    private float mTempoChange = 0;

	// @brief	the lines to display, 4 values per sample:
	//			0:	X position
	//			1:	Y position of the right channel
	//			2:	X position
	//			3:	Y position of the left channel
	//			4+:	...
	private float[] mLines = null;
    
    // the wave-form is drawn in 3 parts. We have left, center and right part.
    // these 2 indices specify where the separation happens
    private int mLeftOffset = 10;
    private int mRightOffset = 400;
    
    // the current position of play-back
    private int mCurrentPosition = 0;

    // -1 = nothing, 0 = left marker, 1 = play cursor, 2 = right marker
    private short m_mouseDown = -1;
    
    // position for user-touch on the screen.
    private PointF m_startPos = null;
    
    // the area where the play-marker currently is located.
    private RectF mCurrentSliderRect = null;

    // the area where the left marker currently is located.
    private RectF mLeftSliderRect = null;

    // the area where the right marker currently is located.
    private RectF mRightSliderRect = null;
    
    // half the width of the current time text
    private float mTimeTextOffset = 0;
    
    // index 0 holds the current play-position text, the others the time texts along the wave-form
    private String mTimeStrings[] = null;
    
    // all the callbacks will go here.
    private WaveViewListener mWaveListener = null;    

	
	public WaveView(Context context) {
		super(context);
		
		init();
	}
	
	
	/**
	* Constructor.
	*/
	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
    	init();
	}
	
	
	/**
	* Constructor.
	*/
	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    	init();
	}
	
	
	/**
	* Initialises the instance members.
	*
	*/
	private void init(){
		
		// SurfaceView skips onDraw by default; without this the wave-form, markers and texts would
		// never be painted.
		setWillNotDraw(false); 

		// no touch position yet
		m_startPos = new PointF(-1.0f, -1.0f);
				
        // paint which is used to draw the time-texts
        mPaintText = new Paint();
        mPaintText.setColor(Color.WHITE);
        mPaintText.setShadowLayer(1.9f, 0.5f, 0.5f, Color.DKGRAY);
        mPaintText.setStyle(Paint.Style.STROKE);
        mPaintText.setStrokeWidth(1);
        mPaintText.setAntiAlias(true);
        mPaintText.setFakeBoldText(true);
        Typeface fontText = Typeface.defaultFromStyle(Typeface.NORMAL);
        mPaintText.setTypeface(fontText);
        mPaintText.setTextSize(16);        
        
        // Half the width of "00:00" at text size 16. Time texts are spaced three halves (1.5
        // widths) apart and centred on their tick by subtracting it.
        mTimeTextOffset = mPaintText.measureText("00:00") / 2;
        
        // paint which is used to draw the information-text
        mPaintTextInfo = new Paint();
        mPaintTextInfo.setColor(Color.WHITE);
        mPaintTextInfo.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        mPaintTextInfo.setStyle(Paint.Style.FILL);
        mPaintTextInfo.setStrokeWidth(1);
        mPaintTextInfo.setAntiAlias(false);
        mPaintTextInfo.setFakeBoldText(false);
        Typeface fontInfo = Typeface.defaultFromStyle(Typeface.NORMAL);
        mPaintTextInfo.setTypeface(fontInfo);
        // 14 dip converted to pixels for this screen, e.g. 28 px at a density of 2.0.
        int defaultTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        mPaintTextInfo.setTextSize(defaultTextSize);
        
        // paint which is used to draw 1 pixel wide lines of the wave-form.
        mPaintSolid = new Paint();
        mPaintSolid.setColor(Color.WHITE);
        mPaintSolid.setStyle(Paint.Style.STROKE);
        mPaintSolid.setStrokeWidth(1);
        
        // paint which is used to draw 2 pixel wide red lines with anti-aliasing.
        mPaintSolidThick = new Paint();
        mPaintSolidThick.setColor(Color.RED);
        mPaintSolidThick.setStyle(Paint.Style.STROKE);
        mPaintSolidThick.setStrokeWidth(2);
        mPaintSolidThick.setAntiAlias(true);

        // paint which is used to draw 2 pixel wide grey dashed lines with anti-aliasing.
        mPaintDashed = new Paint();
        mPaintDashed.setColor(Color.GRAY);
        mPaintDashed.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 1));
        mPaintDashed.setStyle(Paint.Style.STROKE);
        mPaintDashed.setStrokeWidth(2);
        mPaintDashed.setAntiAlias(true);

        // paint which is used to draw red filled rectangles which make up the slider-bars
        mPaintFilled = new Paint();
        mPaintFilled.setColor(Color.RED);
        mPaintFilled.setStyle(Paint.Style.FILL);
        mPaintFilled.setStrokeWidth(1);
        mPaintFilled.setAntiAlias(true);

        // paint which is used to draw white 1 pixel wide anti-aliased rectangles around the borders of the slider-bars
        mPaintSolidAliased = new Paint();
        mPaintSolidAliased.setColor(Color.WHITE);
        mPaintSolidAliased.setStyle(Paint.Style.STROKE);
        mPaintSolidAliased.setStrokeWidth(1);
        mPaintSolidAliased.setAntiAlias(true);
        
        // definitions for the slider-bars. The positions will be modified during the update of the bars
        mCurrentSliderRect = new RectF();
        mRightSliderRect = new RectF();
        mLeftSliderRect = new RectF();

        // draw an empty wave-form
        invalidate();
	}

	/**
	 * 
	 * @return		the current play-back time in seconds.
	 */
    public float getCurrentTime(){
    	return mCurrentTime;
    }
    
   	/**
	 * 
	 * @return		the duration of the wave in seconds.
	 */
    public float getDuration(){
    	return mDuration;
    }

   	/**
	 * 
	 * @return		the left offset in seconds.
	 */
    public float getLeftOffsetTime(){
    	return mLeftOffsetTime;
    }

   	/**
	 * 
	 * @return		the pitch change.
	 */
    public float getPitchChange(){
    	return mPitchChange;
    }
    /**
	 * 
	 * @return		the right offset in seconds.
	 */
    public float getRightOffsetTime(){
    	return mRightOffsetTime;
    }

   	/**
	 * 
	 * @return		the tempo change.
	 */
    public float getTempoChange(){
    	return mTempoChange;
    }

    
    /**
	 * 
	 * @return	1 if the wave-form is currently being loaded, 2 if an error was detected while loading, 0 otherwise.
	*/
	public int isWaveLoading(){
		return mIsWaveLoading;
	}
	
	
	/**
	 * GUI helper which is used to display the wave-form. It will call functions which draw parts of the form.
	 * @param canvas - the painting canvas.
	 */
	@SuppressLint("DrawAllocation")
	@Override  
    public void onDraw(Canvas canvas) { 
		
		super.onDraw(canvas);
		
		// Loading state 1 shows a progress text and 2 an error text; no wave-form or markers are
		// drawn in either state.
		if (isWaveLoading() == 1)
		{
            // draw info-text
        	canvas.drawText("正在打开音频文件（这可能需要一些时间）...", 10, getHeight() / 2, mPaintTextInfo);								        				        	
		}
		else
		if (isWaveLoading() == 2)
		{
            // draw info-text
        	canvas.drawText("加载音频文件时出现错误。", 10, getHeight() / 2, mPaintTextInfo);								        				        	
		}
		else
		{
			// has wave-file been loaded
			if (mLines != null)			
			{
		        mPaintSolid.setColor(Color.WHITE);
				
				// draw the part of the wave-form left of the left marker
		        canvas.drawLines(mLines, 0, mLeftOffset * 4, mPaintSolid);

		        // draw the part between the markers
		        mPaintSolid.setColor(0xffffff00);
		        // Sample indices equal pixel columns, so the marker x positions also serve as
		        // sample indices into mLines.
		        canvas.drawLines(mLines, mLeftOffset * 4, (mRightOffset - mLeftOffset) * 4, mPaintSolid);
		        
		        // draw the part right of the right marker
		        mPaintSolid.setColor(Color.WHITE);
		        canvas.drawLines(mLines, mRightOffset * 4, mLines.length - (mRightOffset * 4), mPaintSolid);
		        
		        float x = 10 + mTimeTextOffset;
		        float top = getHeight() / 2 - 14;
		        float bottom = getHeight() / 2 + 14; 

	            // calculate position on screen 
		        float textY = (getHeight() + mPaintText.getTextSize() / 2) / 2;

		        // Index 0 is the play-position text and is drawn separately above the play slider.
		        for (int i = 1; i < mTimeStrings.length; ++i){
					mPaintDashed.setColor(Color.LTGRAY);
					
					// draw line
		            canvas.drawLine(x, top, x, bottom, mPaintDashed);

					// draw time-text
		            canvas.drawText(mTimeStrings[i], x - mTimeTextOffset, textY, mPaintText);								        				        	

					// advance to the x-coordinate of next time-text
		            x += 3 * mTimeTextOffset;
		        }

				// draw the left and right markers with their slider-bars
		        mPaintDashed.setColor(Color.GRAY);

		        canvas.drawLine(mLeftOffset, mYOffset, mLeftOffset, getHeight() - mYOffset, mPaintDashed);
		        canvas.drawLine(mRightOffset, mYOffset, mRightOffset, getHeight() - mYOffset, mPaintDashed);

		        // setColor replaces the alpha as well, so setAlpha must come after it to keep the
		        // slider-bars translucent.
		        mPaintFilled.setColor(Color.GRAY);
		        mPaintFilled.setAlpha(180);
		        canvas.drawRoundRect(mLeftSliderRect, 8, 8, mPaintFilled);
		        canvas.drawRoundRect(mRightSliderRect, 8, 8, mPaintFilled);
		        
		        // The left slider-bar being dragged gets a thick light-grey border instead of the
		        // thin white one.
		        if (m_mouseDown == 0)
		        {
			        mPaintSolidThick.setColor(Color.LTGRAY);
			        canvas.drawRoundRect(mLeftSliderRect, 8, 8, mPaintSolidThick);
		        }
		        else
		        {
			        mPaintSolid.setColor(0xff444444);
			        mPaintFilled.setAlpha(180);
			        canvas.drawRoundRect(mLeftSliderRect, 8, 8, mPaintSolidAliased);
		        }
		        
		        if (m_mouseDown == 2)
		        {
		        	mPaintSolidThick.setColor(Color.LTGRAY);
			        canvas.drawRoundRect(mRightSliderRect, 8, 8, mPaintSolidThick);
		        }
		        else
		        {
			        mPaintSolid.setColor(0xff444444);
			        canvas.drawRoundRect(mRightSliderRect, 8, 8, mPaintSolidAliased);
		        }

		        // A red marker is drawn at the current position. The current time is displayed.
		        
		        // Draw playback slider marker at the bottom
		    	mPaintSolidThick.setColor(Color.RED);
		        // The red line stays at the last committed position while the play slider is
		        // dragged; the dashed line below marks where the drag currently is.
		        canvas.drawLine(mCurrentPosition, mYOffset, mCurrentPosition, getHeight() - mYOffset, mPaintSolidThick);

		        if (m_mouseDown == 1)
		        {
			        mPaintDashed.setColor(Color.GRAY);
			        canvas.drawLine(mCurrentSliderRect.centerX(), mYOffset, mCurrentSliderRect.centerX(), getHeight() - mYOffset, mPaintDashed);
		        }

		        mPaintFilled.setColor(Color.RED);
		        mPaintFilled.setAlpha(180);
				canvas.drawRoundRect(mCurrentSliderRect, 8, 8, mPaintFilled);
				
	            if (m_mouseDown == 1)
			    {
			        mPaintSolidThick.setColor(Color.GRAY);
				    canvas.drawRoundRect(mCurrentSliderRect, 8, 8, mPaintSolidThick);
			    }
			    else
			    {
			        mPaintSolid.setColor(0xff444444);
				    canvas.drawRoundRect(mCurrentSliderRect, 8, 8, mPaintSolidAliased);
			    }

				// draw play-time marker text for the current position. 
	            canvas.drawText(mTimeStrings[0], mCurrentSliderRect.centerX() - mTimeTextOffset,  20, mPaintText);								        				        	
			}
			else
			{
	            // draw info-text
	        	canvas.drawText("未打开音频文件。", 10, getHeight() / 2, mPaintTextInfo);								        				        	
			}
		}
	}

	
	/**
	 * Callback which gets called if we need to re-draw the wave. 
	 * @param w the new screen width
	 * @param h the new screen height
	 * @param oldw the old screen width
	 * @param oldh the old screen height
	 */
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// The slider rectangles depend on the view height, so the listener is told to set the
    	// markers again after a size change.
    	super.onSizeChanged(w, h, oldw, oldh);  
    
    	
        if (mWaveListener != null){
    
        	mWaveListener.waveViewSizeHasChanged();
        			
        }
    }
	
    
	/**
	 * Callback which gets called if the user touches the screen (with finger or stylus).
	 * @param event - the action indicating what happened to which object.
	 * @return - always true
	 */
	@Override  
    public boolean onTouchEvent(MotionEvent event) {
    	
		// Always returns true so this view keeps receiving the MOVE and UP events of a gesture it
		// started.
		super.onTouchEvent(event);
		
		// if the wave-form is currently being loaded or failed to load, ignore touches.
		if (isWaveLoading() > 0)
		{
			return true;
		}

		// The mask strips the pointer index bits so multi-touch actions map onto the plain action
		// codes.
		switch(event.getAction() & MotionEvent.ACTION_MASK){
 		 
        	case MotionEvent.ACTION_DOWN:
		    {
            	// play cursor moved?
            	if (mCurrentSliderRect.contains(event.getX(), event.getY())){
            		m_mouseDown = 1;
            	}
            	else
                // right part of wave changed?
            	if (mRightSliderRect.contains(event.getX(), event.getY())){
            		m_mouseDown = 2;
            	}
                else
                // left part of wave changed?
                if (mLeftSliderRect.contains(event.getX(), event.getY())){
                	m_mouseDown = 0;
                }
            	
            	// re-draw so the touched rectangle gets highlighted
            	invalidate();
            	
   				// remember the touch position
           		m_startPos.set(event.getX(), event.getY());
	       		break;
		    }
		   
        	case MotionEvent.ACTION_UP:
        	case MotionEvent.ACTION_CANCEL:
		    {
            	// The drag is committed only on release. The offset is the slider centre, and the
            	// time scales it by samples, e.g. centre 200 of 800 samples at 40 s gives 10 s.
            	switch (m_mouseDown)
        		{
        			// user moved the left marker?
        			case 0:
        				mLeftOffset = (int)mLeftSliderRect.centerX();

        				mLeftOffsetTime = mLeftOffset / (mLines.length / 4.0f) * mDuration;

                    	// notify that we are done with moving
        	            if (mWaveListener != null){
        	            	mWaveListener.leftMarkerChanged(mLeftOffsetTime);
        	            }
        				break;

        			// user moved the play cursor?
	        		case 1:
	        			// Only the pixel position and the listener are updated here.
	        			// mCurrentTime changes only when setCurrentSliderPosition is called.
	        			// The position is kept between the first and the last sample.
	        			mCurrentPosition = Math.max(0, Math.min((int)mCurrentSliderRect.centerX(), mLines.length / 4));
	                    
	                    // notify that we are done with moving
	        	        if (mWaveListener != null){
	        		        mWaveListener.playMarkerChanged(mCurrentPosition / (mLines.length / 4.0f) * mDuration);
	        	        }
	        			break;
	
	        		// user moved the right marker?
	        		case 2:
	        			mRightOffset =  (int)mRightSliderRect.centerX();
	        			
	        			mRightOffsetTime = mRightOffset / (mLines.length / 4.0f) * mDuration;
	
	                    // notify that we are done with moving
	        	        if (mWaveListener != null){
	        		        mWaveListener.rightMarkerChanged(mRightOffsetTime);
	        	        }
	        			break;
	        		}
	        		
	                // unhighlight what the user touched
	                m_mouseDown = -1;            		
	
	            	// re-draw
	            	invalidate();
	        		break;
		    }
        	        
        	case MotionEvent.ACTION_MOVE:
		    {            		
	            // half the width of a slider-bar
            	float deltaX = mCurrentSliderRect.width() / 2;
            	
            	switch (m_mouseDown)
        		{
        			// user moved the left marker?
        			case 0:
        				// keep the left marker left of the right marker and inside the screen
        				if ((int)event.getX() < mRightOffset && event.getX() >= 0)				                    		
        				{
	            			mLeftSliderRect.set(event.getX() - deltaX, mLeftSliderRect.top, event.getX() + deltaX, mLeftSliderRect.bottom);
	            			mLeftOffset = (int)mLeftSliderRect.centerX();
	            			
	            			mLeftOffsetTime = mLeftOffset / (mLines.length / 4.0f) * mDuration;
	            			
	            			updateTimeStrings(false);
	                    	
	                    	// notify about the new position
	        	            if (mWaveListener != null){
	        	            	mWaveListener.leftMarkerChanged(mLeftOffsetTime);
	        	            }
        				}
        				break;

        			// user moved the play cursor?
	        		case 1:
            			// The play slider is bounded only on release, where its position and time
            			// are reported; while dragging, only its text is refreshed.
            			mCurrentSliderRect.set(event.getX() - deltaX, mCurrentSliderRect.top, event.getX() + deltaX, mCurrentSliderRect.bottom);
            			updateTimeStrings(true);
	
	                    break;
	
	        		// user moved the right marker?
	        		case 2:
	        			// keep the right marker right of the left marker and inside the screen
	        			if ((int)event.getX() > mLeftOffset && event.getX() < getWidth())				                    		
	        			{
	            			mRightSliderRect.set(event.getX() - deltaX, mRightSliderRect.top, event.getX() + deltaX, mRightSliderRect.bottom);
	            			mRightOffset = (int)mRightSliderRect.centerX();
	            			
	            			mRightOffsetTime = mRightOffset / (mLines.length / 4.0f) * mDuration;
	            			
	            			updateTimeStrings(false);
	                    	
	                    	// notify about the new position
	        	            if (mWaveListener != null){
	        	            	mWaveListener.rightMarkerChanged(mRightOffsetTime);
	        	            }
	        			}
	        			break;
        		}

            	invalidate();
                break;
		    }
		}
		return true;
	}
	

	/**
	 * Updates a border slider-bar after an external change
	 * @param time		- the time in seconds to set the bar to.
	 * @param isRight	- if true we want to set the right bar, otherwise the left one.
	 */
	public void setBorderSliderPosition(float time, boolean isRight){

    	// Requires mLines and a non-zero mDuration. Time becomes a sample index, which is also the
    	// x pixel, e.g. 10 s of 40 s with 800 samples gives 200.
    	float pos = time / mDuration * (mLines.length / 4.0f);
    	int intPos = (int)pos;
		int deltaX = 40;
		int height = 40;
    	
    	int top = 0;
    	
		// Border slider-bars are 80 x 40 px. The right one is 90 px above the bottom and the left
		// one 30 px below the top.
		if (isRight){
			mRightOffset = intPos;
			mRightOffsetTime = time;
			
			top = getHeight() - 90;

			mRightSliderRect.set(intPos - deltaX, top, intPos + deltaX, top + height);
		}
		else {
			mLeftOffset = intPos;
			mLeftOffsetTime = time;
			
			top = 30;
			
			mLeftSliderRect.set(intPos - deltaX, top, intPos + deltaX, top + height);
		}
    }
    
	
	/**
	 * Updates the current position slider-bars after an external change
	 * @param time		- the time in seconds to set the bar to.
	 * @return			- true if the slider-bar was moved.
	 */
	public boolean setCurrentSliderPosition(float time){

    	// Same conversion as for the border sliders; mLines and mDuration must already be set.
    	float pos = time / mDuration * (mLines.length / 4.0f);
    	int intPos = (int)pos;
		int deltaX = 40;
		int height = 40;
    	
    	int top = 0;
    	
		boolean hasChanged = false;
		
		// Position and time are always stored, even during a drag, so releasing or redrawing uses
		// the latest play-back value.
		int oldPos = mCurrentPosition;
		mCurrentPosition = intPos;
		mCurrentTime = time;
		
    	// While the user drags the play slider its rectangle is not moved, so play-back updates do
    	// not pull it away from the finger. oldPos == 0 forces the first placement even if the new
    	// position is also 0.
    	if ((m_mouseDown != 1) && ((oldPos != intPos) || (oldPos == 0))){
			// The play slider sits 130 px above the bottom, above the right slider-bar at 90 px.
			top = getHeight() - 130;

			mCurrentSliderRect.set(intPos - deltaX, top, intPos + deltaX, top + height);
    		
    		hasChanged = true;
    	}
		return hasChanged;
    }


    /**
	 * Set the flag whether the wave-form is currently being loaded.
	 * @param	isLoading	has the value 1 if the wave-form is currently being loaded, 2 if an error was detected while loading, 0 otherwise.
	*/
	public void setIsWaveLoading(int isLoading){
		mIsWaveLoading = isLoading;
	}

	
	/**
	 * 
	 * @param	pitchChange	the pitch change.
	 */
    public void setPitchChange(float pitchChange){
		mPitchChange = pitchChange;
	}
	
	/**
	 * 
	 * @param	tempoChange	the tempo change.
	 */
    public void setTempoChange(float tempoChange){
    	mTempoChange = tempoChange;
	}

	
	/**
	 * Sets the new data to draw.
	 * @param left		array containing the vales to draw the left channel from
	 * @param right		array containing the vales to draw the right channel from
	 * @param size		the number of sample values the channels contain
	 * @param duration	the duration of the wave file in seconds
	 * @param currPos	the current position of the wave marker
	 * @param leftPos	the current position of the left offset
	 * @param rightPos	the current position of the right offset
	 */
	public void setWaveData(final int[] left, final int[] right, final int size, final float duration, final float currPos, final float leftPos, final float rightPos){

		// since we are calling a UI function from a non-UI thread we need to use special calls.
        mHandler.post(new Runnable() {
        	
            public void run()
            {
        		// A series of lines, 4 values per sample. 0 = x 1 = y of the right channel 2 = x 3 = y of the left channel.

        		// create the data
        		mLines = new float[4 * size];
        		
    			// A single peak over both channels keeps their scaling equal. With size 0 the peak
    			// stays at Integer.MIN_VALUE and no lines are produced. A silent wave keeps a peak
    			// of 1, so it is drawn flat at the center.
    			int max = Integer.MIN_VALUE;
    			
    			for (int i = 0; i < size; ++i){
    				if (max < left[i]){
    					max = left[i];
    				}
    				if (max < right[i]){
    					max = right[i];
    				}
    			}
    			if (max == 0){
    				max = 1;
    			}
    			
    			// The peak maps to mYOffset from an edge, e.g. height 200: offset 100, modifier
    			// 95, so a right peak lands at y 195 and a left peak at y 5.
    			float offset = (float)getHeight() / 2;
    			float modifier = (float)(getHeight() - 2 * mYOffset) / 2;
    			
    			int idx = 0;
    			
    			for (int i = 0; i < size; ++i){
    				
    				// right channel, drawn below the center
					mLines[idx++] = i;    				
					mLines[idx++] = (float)right[i] / max * modifier + offset;

					// left channel, drawn above the center
					mLines[idx++] = i;
					mLines[idx++] = offset - (float)left[i] / max * modifier;
    			}

        		// now, set new data
    			mDuration = duration;
    			
    			setCurrentSliderPosition(currPos);
    			setBorderSliderPosition(leftPos, false);
    			setBorderSliderPosition(rightPos, true);
    			// Needs the play slider rectangle set just above, because its centre gives the
    			// current-time text.
    			updateTimeStrings(false);

    			// make changes visible
            	invalidate();

            	// we are done loading.
				mIsWaveLoading = 0;
            }
        });
	}
	
	
	/**
	 * @param	listener	the callback to use.
	*/
	public void setWaveListener(WaveViewListener listener){
		
		mWaveListener = listener;
	}

	
    /**
     * Regenerates the time-texts drawn along the wave-form and the text of the current play-position.
     * @param updateCurrentTimePosition - if true and the time-texts already exist, only the current
     * time position is transformed to a text which can be drawn.
     */
    public void updateTimeStrings(boolean updateCurrentTimePosition){

        // Without wave data there is nothing to map to time, so the texts are left as they are.
        if (mLines != null){
        	// the width of a time text
        	float distance = mTimeTextOffset * 2;
        	
            // @note		the time-texts are placed 1.5 * the needed width for the string apart
            // @note		10 is the leftmost position the wave starts
            if (!updateCurrentTimePosition || mTimeStrings == null){

	            float base = 10 + mTimeTextOffset;
	        	
	        	// determine the number of time strings we need
	            int number = (int)((getWidth() - 10.0f) / (1.5f * distance) + 0.5f);
	        	
	            // regenerate all the texts
	        	mTimeStrings = new String[number + 1];
	        	
	       	    for (int i = 1; i < mTimeStrings.length; ++i){
	       	    	// Time at the text centre, using the same pixel-to-sample mapping as the
	       	    	// markers. Base advances 1.5 text widths, matching the step in onDraw.
	       	    	float seconds = base / (mLines.length / 4.0f) * mDuration;
	       	    	int min = (int)(seconds / 60);
	       	    	// e.g. 75.9 s gives min 1, sec 15, shown as "01:15".
	       	    	int sec = (int)(seconds - min * 60);
	
	       	    	mTimeStrings[i] = String.format("%02d:%02d", min, sec);
	       	    	base += distance * 1.5;
	       	    }
            }

            // regenerate only the current-position time text
            {
   	    		// Taken from the slider centre, not mCurrentPosition, so the text follows the
   	    		// slider while it is dragged.
   	    		float seconds = (mCurrentSliderRect.centerX()) / (mLines.length / 4.0f) * mDuration;
   	    		int min = (int)(seconds / 60);
   	    		int sec = (int)(seconds - min * 60);

	   	    	mTimeStrings[0] = String.format("%02d:%02d", min, sec);
        	}
       	}
    }
}
