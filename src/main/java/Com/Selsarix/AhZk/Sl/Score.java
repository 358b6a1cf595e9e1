/*
 * Shows the high-score screen, built in code: a full-screen horizontal layout whose left part
 * holds a ScoreView with the three best times and whose right part holds a back button. Every size
 * goes through w(), which scales 1920-wide design pixels to the screen width measured in onCreate.
 * The back button returns to StartActivity. The 0 key zeroes StartActivity's three static scores,
 * redraws the view and saves the zeros to the preferences StartActivity loads at start-up.
 */
package Com.Selsarix.AhZk.Sl;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout.LayoutParams;

public class Score extends Activity implements OnClickListener {	
	static int baseWidth = 1920;  
	static int baseHeight = 1080;
	int width = 1920;
	int height = 1080;
	ScoreView scoreView;
	ImageView Back;
	/**
	 * Converts design pixels to screen pixels as width*r/1920, using integer division so the
	 * fraction is dropped. On a 1280-wide screen, w(270) is 345600/1920 = 180 and w(80) is 53.
	 */
	public int w(int r)
	{
		return width*r/baseWidth;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		width = dm.widthPixels;   
		height = dm.heightPixels; 
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new  LayoutParams(
        		LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setPadding(0, 0, 0, 0);
        mainLayout.setBackgroundResource(R.drawable.bg_about);
        mainLayout.setGravity(Gravity.CENTER);
        LinearLayout leftLayout = new LinearLayout(this);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
	        		LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        param.setMargins(w(0), w(0), 0, 0);
         param.weight=1;
        leftLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        mainLayout.addView(leftLayout,param);  
        LinearLayout rightLayout = new LinearLayout(this);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        param=new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        param.setMargins(w(0), w(80), 0, 0);
        param.weight=4;
        rightLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        mainLayout.addView(rightLayout,param);
        param=new LinearLayout.LayoutParams(
				w(270), w(276));
        param.setMargins(w(0), w(0), w(0), w(70));
        Back = getImageButton(this, R.drawable.back_1, R.drawable.back_2,R.drawable.back_3);
        Back.setOnClickListener(this); 
        Back.setId(1004);
        rightLayout.addView(Back,param);  
        // The view gets its size in screen pixels, and ScoreView scales its text and positions
        // from that width. At 1920 wide, w(1254) is 1254, so its scale() changes nothing.
        scoreView=new ScoreView(this,w(1254),w(895));
        param=new LinearLayout.LayoutParams(
        		w(1254),w(895));        
        leftLayout.addView(scoreView,param);
        setContentView(mainLayout);
	}
	/**
	 * Makes an image act as a button with three backgrounds: resid at rest, residDown while a
	 * finger is down and residFocus while it holds focus.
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
					// Returning false leaves the touch unconsumed, so the view's own click
					// handling still runs and the OnClickListener fires.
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
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing StartActivity in the task and closes the
		// activities above it, including this one, instead of stacking a second menu.
		Intent intent=new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		intent.setClass(this, StartActivity.class); 
		startActivity(intent); 
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// the "0" key resets all high scores
		if(keyCode == KeyEvent.KEYCODE_0)
		{
			StartActivity.low_HighScore =0;
			StartActivity.mid_HighScore =0;
			StartActivity.high_HighScore =0;
			// invalidate() makes ScoreView redraw, and its onDraw reads the zeroed statics, so it
			// shows 00:00 three times.
			scoreView.invalidate();
			SharedPreferences settings = getSharedPreferences("hello", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("low", StartActivity.low_HighScore);
			editor.putInt("mid", StartActivity.mid_HighScore);
			editor.putInt("high", StartActivity.high_HighScore);
			// These are the file and keys StartActivity.onCreate reads, so the reset survives a
			// restart. commit() writes synchronously.
			editor.commit(); 
			
		
		}
		// The key is not consumed here, so default handling still runs after the reset.
		return super.onKeyDown(keyCode, event);
	}
}
