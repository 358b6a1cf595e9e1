/*
 * Shows the high-score screen from the XML layout score. Three TextViews hold the low, mid and
 * high best times from StartActivity's statics, and a back button is added in code to the rl
 * layout. Sizes and margins go through w(), which scales 1920-wide design pixels to the measured
 * screen width. The back button finishes the activity, and the 0 key zeroes the scores, the labels
 * and the saved preferences.
 */
package Com.Selsarix.AhZk.Sl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Scores extends Activity implements OnClickListener {

	static int baseWidth = 1920;
	static int baseHeight = 1080;
	int width = 1920;
	int height = 1080;
	LinearLayout rightLayout;
	ImageView Back;
	TextView tv_low;
	TextView tv_mid;
	TextView tv_high;
	float scaledDensity = 0;
	/**
	 * Uses integer division, width*r/1920. On a 1280-wide screen, w(77) is 51.
	 */
	public int w(int r)
	{		
		return width*r/baseWidth ;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.score);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		width = dm.widthPixels;   
		height = dm.heightPixels;
		// scaledDensity converts the pixel sizes below into the sp units that setTextSize(float)
		// expects.
		scaledDensity = dm.scaledDensity;
		rightLayout = findViewById(R.id.rl);
		rightLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		
		tv_low = findViewById(R.id.score_low);
		// Dividing pixels by scaledDensity gives sp, which the framework scales back to w(77)
		// pixels. At 1920 wide with scaledDensity 2 this is 38.5 sp, drawn at 77 px.
		tv_low.setTextSize(w(77)/scaledDensity);	
		tv_mid = findViewById(R.id.score_mid);
		tv_mid.setTextSize(w(77)/scaledDensity);	
		tv_high = findViewById(R.id.score_high);
		tv_high.setTextSize(w(77)/scaledDensity);	
		tv_low.setShadowLayer(1.4f, 1.6f, 1.8f, Color.GRAY);
		tv_low.getPaint().setFakeBoldText(true);
		tv_mid.setShadowLayer(1.4f, 1.6f, 1.8f, Color.GRAY);
		tv_mid.getPaint().setFakeBoldText(true);
		tv_high.setShadowLayer(1.4f, 1.6f, 1.8f, Color.GRAY);
		tv_high.getPaint().setFakeBoldText(true);
		// StartActivity.onCreate loaded these statics from preferences, so the labels show the
		// saved times as mm:ss.
		tv_low.setText(""+formatTime(StartActivity.low_HighScore));
		tv_mid.setText(""+formatTime(StartActivity.mid_HighScore));
		tv_high.setText(""+formatTime(StartActivity.high_HighScore));
		LinearLayout.LayoutParams param;
		param=new LinearLayout.LayoutParams(
				w(270), w(276));
		param.setMargins(w(0), w(0), w(0), w(70));
		Back = getImageButton(this, R.drawable.back_1, R.drawable.back_2,R.drawable.back_3);
		Back.setOnClickListener(this);	
		Back.setId(1004);
		rightLayout.addView(Back,param);
		
		
		
		param=new LinearLayout.LayoutParams(
				w(270), w(85));
		// These margins place the labels over the background art; tv_low has a larger top margin
		// than the other two.
		param.setMargins(w(240), w(65), w(0), w(0));
		tv_low.setLayoutParams(param);
		param=new LinearLayout.LayoutParams(
				w(270), w(85));
		param.setMargins(w(240), w(51), w(0), w(0));
		tv_mid.setLayoutParams(param);
		// tv_mid and tv_high share one LayoutParams object, so changing it later would move both
		// labels.
		tv_high.setLayoutParams(param);
		
		
	}
	/**
	 * Shows residDown while pressed, residFocus while focused and resid otherwise. The touch
	 * listener returns false, so clicks still reach the OnClickListener.
	 */
	public static ImageView getImageButton(Activity context,int resid,final int residFocus,final int residDown){
		ImageView  bn = new ImageView(context); 
		bn.setBackgroundResource(resid);
		bn.setFocusable(true);
		
		bn.setScaleType(ScaleType.CENTER_INSIDE);
		bn.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					v.setBackgroundResource(resid);
				}else if(event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(residDown);
				}
					return false;
			}
			
		});
		bn.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(hasFocus){					
					v.setBackgroundResource(residFocus);
					
				}
				else
					{v.setBackgroundResource(resid);
					}
			}
		});
		return bn;
	}
	@Override
	public void onClick(View v) {
		// finish() returns to the activity that opened this screen, which from the menu is
		// StartActivity.
		finish();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// the "0" key resets all high scores
		if(keyCode == KeyEvent.KEYCODE_0)
		{
			// Same reset as Score: statics are zeroed, labels show formatTime(0)'s "00:00", and the
			// values are saved to the prefs StartActivity loads.
			StartActivity.low_HighScore =0;
			StartActivity.mid_HighScore =0;
			StartActivity.high_HighScore =0;
			tv_low.setText("00:00");
			tv_mid.setText("00:00");
			tv_high.setText("00:00");
			SharedPreferences settings = getSharedPreferences("hello", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("low", StartActivity.low_HighScore);
			editor.putInt("mid", StartActivity.mid_HighScore);
			editor.putInt("high", StartActivity.high_HighScore);
			editor.commit(); 
			
		
		}
		// The key is passed on to default handling whether or not the reset ran.
		return super.onKeyDown(keyCode, event);
	}
	// formats a number of seconds as mm:ss
	String formatTime(int i)
	{
		String s;
		s = "";
		int min=0;
		int sec=0;
		// Splits into whole minutes and leftover seconds, padding each to two digits when below
		// 10. For example, 59 gives "00:59" and 600 gives "10:00".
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
}
