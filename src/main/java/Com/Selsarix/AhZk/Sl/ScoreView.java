/*
 * Draws the high-score panel: a background drawable stretched over the whole view, then the three
 * best times from StartActivity's statics as mm:ss text in black. Text size and positions are
 * given for a 1254-wide design and scaled by scale() to the width passed in.
 */
package Com.Selsarix.AhZk.Sl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ScoreView extends View {
	
	static int baseWidth = 1254;  
	static int baseHeight = 854;
	int width = 1254;
	int height = 895;
	Drawable background;
	Resources resources;
	private Paint mPaint1 = new Paint();
	/**
	 * Maps design pixels to view pixels. A view 836 wide gives scale(47) = 836*47/1254 = 31, after
	 * integer division.
	 */
	int scale(int r)
	{
		return width*r/baseWidth;
	}
	public ScoreView(Context context, int width, int height) {
		super(context);
		// width must be set before the scale() call that sets the text size below; otherwise that
		// call would use the default 1254.
		this.width = width;
		mPaint1.setAntiAlias(true); 
		mPaint1.setColor(Color.BLACK);
		mPaint1.setTextSize(scale(47));
		System.out.println(""+scale(44));
		resources = context.getResources();
		background = resources.getDrawable(R.drawable.highscore);
		this.height = height;
	}
	
	protected void onDraw(Canvas canvas)
	{
		drawBg(canvas);
		drawTimes(canvas,formatTime(StartActivity.low_HighScore), 
				formatTime(StartActivity.mid_HighScore), 
				formatTime(StartActivity.high_HighScore));
		
	}
	// formats a number of seconds as mm:ss
	String formatTime(int i)
	{
		String s;
		s = "";
		int min=0;
		int sec=0;
		// With 125 seconds this gives 2 and 5, shown as "02:05". Minutes have no upper limit, so
		// 3600 shows "60:00".
		min = i/60;
		sec = i%60;
		if(min < 10){
			s = s+"0"+min;
		}
		else
		{
			s = s+min;
		}
		if(sec < 10){
			s = s+":0"+sec;
		}
		else
		{
			s = s+":"+sec;
		}
		return s;
	}
	void drawBg(Canvas c)
	{
		background.setBounds(0, 0, width, height);
		background.draw(c);
	}
	public void clearText()
	{
			invalidate();
	}
	void drawTimes(Canvas canvas,String s1,String s2,String s3)
	{
		
		canvas.drawText(s1, scale(610), scale(375), mPaint1);
		canvas.drawText(s2, scale(610), scale(510), mPaint1);
		canvas.drawText(s3, scale(610), scale(651), mPaint1);
	}
}
