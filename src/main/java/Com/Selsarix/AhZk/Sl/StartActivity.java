/*
 * Runs the main menu. Five image buttons sit on the right, a panel on the left shows a help or
 * about picture, a title theme loops, and an exit dialog asks for confirmation. onCreate loads the
 * three best times from the preferences file into public statics, which the score screens read and
 * reset. onClick routes clicks by button ids 1001 to 1005. isDialogShow records whether the panel
 * is showing, so back hides the panel before asking to exit. onResume creates the music player and
 * onPause releases it.
 */
package Com.Selsarix.AhZk.Sl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class StartActivity extends Activity implements OnClickListener {	
	static int baseWidth = 1920;  
	static int baseHeight = 1080;
	int width = 1920;
	int height = 1080;
	ImageView Start;
	LinearLayout viewLayout,mainLayout;
	ImageView HighScore;
	ImageView Help;
	ImageView About;
	ImageView Exit;
	/**
	 * Best times in seconds for the three levels, shared with Score, ScoreView and Scores, which
	 * format them as mm:ss.
	 */
	public static int low_HighScore = 0;
	public static int mid_HighScore = 0;
	public static int high_HighScore = 0;
	/**
	 * Static so that the focus listener made in the static getImageButton can reach it; one
	 * instance serves every button.
	 */
	static ScaleAnimation anim;
	private MediaPlayer player;
	/**
	 * Scales design pixels to the real width with integer division; at 1280 wide, w(677) is 451.
	 */
	public int w(int r)
	{		
		return width*r/baseWidth ;
	}	
	/**
	 * True while the help or about panel is visible; onKeyDown uses it to decide what back does.
	 */
	boolean isDialogShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		width = dm.widthPixels;   
		height = dm.heightPixels;   
		// Each score falls back to 0 when nothing was saved yet. Score and Scores write to the
		// same file and keys.
		SharedPreferences settings = getSharedPreferences("hello", MODE_PRIVATE);        
		low_HighScore = settings.getInt("low", 0); 
        mid_HighScore = settings.getInt("mid", 0); 
        high_HighScore = settings.getInt("high", 0); 
		// Shrinks a focused button from 120% to normal size around its centre over 2000 ms. The
		// bounce interpolator makes it settle in hops, and fillAfter keeps the final scale.
		anim = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(2000);
		anim.setFillAfter(true);
		BounceInterpolator bounce = new BounceInterpolator();
		anim.setInterpolator(bounce);
		mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new  LayoutParams(
		        		LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setPadding(0, 0, 0, 0);
        mainLayout.setBackgroundResource(R.drawable.bg_1);
        mainLayout.setGravity(Gravity.CENTER);
        LinearLayout leftLayout = new LinearLayout(this);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
		        		LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        param.setMargins(w(0), w(0), 0, 0);
         param.weight=1;
        leftLayout.setGravity(Gravity.RIGHT);
        mainLayout.addView(leftLayout,param); 
        
        viewLayout = new LinearLayout(this);
        param=new LinearLayout.LayoutParams(
        		w(977), w(665));
        param.setMargins(w(0), w(60), w(0), 0);
        viewLayout.setBackgroundResource(R.drawable.help);
        leftLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        leftLayout.addView(viewLayout,param);
        // INVISIBLE keeps the panel's space in the layout, so the buttons do not move when it
        // appears.
        viewLayout.setVisibility(View.INVISIBLE);
        LinearLayout rightLayout = new LinearLayout(this);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        param=new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        param.setMargins(w(0), w(80), 0,0);
        param.weight=1.4f;
        rightLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        
        mainLayout.addView(rightLayout,param);
        // One LayoutParams object is reused for all five menu buttons, so they share the 677 by
        // 116 design-pixel size and the same margins.
        param=new LinearLayout.LayoutParams(
        		w(677), w(116));
        param.setMargins(w(70), w(17), w(0), w(17));
        Start = getImageButton(this, R.drawable.start_1, R.drawable.start_2,R.drawable.start_3);
        Start.setOnClickListener(this); 
        Start.setId(1001);
        rightLayout.addView(Start,param);  
        HighScore=getImageButton(this, R.drawable.highscore_1, R.drawable.highscore_2,R.drawable.highscore_3);
        HighScore.setOnClickListener(this);
        HighScore.setId(1002);
        rightLayout.addView(HighScore,param);
        Help=getImageButton(this, R.drawable.help_1, R.drawable.help_2,R.drawable.help_3);
        Help.setOnClickListener(this);
        Help.setId(1003);
        rightLayout.addView(Help,param);
        About=getImageButton(this, R.drawable.about_1, R.drawable.about_2,R.drawable.about_3);
        About.setOnClickListener(this);
        About.setId(1004);
        rightLayout.addView(About,param);
        Exit = getImageButton(this, R.drawable.exit_1, R.drawable.exit_2,R.drawable.exit_3);
        Exit.setOnClickListener(this);
        Exit.setId(1005);        
        rightLayout.addView(Exit,param); 
        setContentView(mainLayout);
        
	}
	@Override
	protected void onResume() {
	
		try{
			// A new player is made each time the activity comes to the front, and onPause releases
			// it. create returns null on failure, hence the check; any exception is only logged so
			// the menu still opens.
			player = MediaPlayer.create(this, R.raw.title_theme);
		if(player != null){
			player.setLooping(true);
			player.start();
		}
	} catch (Exception e) { 
		Log.e("错误信息", "音频加载失败");
		 
	} 
		super.onResume();
	}
	public static ImageView getImageButton(Activity context,int resid,final int residFocus,final int residDown){
		
		ImageView  bn = new ImageView(context);
		// Same three-state button as in Score and Scores, but focus here also runs the shared
		// animation.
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
					// Gaining focus starts the shared bounce animation; losing focus cancels it
					// and restores the resting background.
					v.startAnimation(anim);
					
				}
				else
					{v.setBackgroundResource(resid);
					v.clearAnimation();  
					}
			}
		});
		 
		return bn;
	}
	/**
	 * Builds a dialog in code with two image buttons. The first dismisses it and kills this app's
	 * process; the second only dismisses it. Each call creates a new dialog.
	 */
	private void exitConfirm(){    
		final Dialog dlg = new Dialog(this,R.style.dialog); 
        LinearLayout alertLayout = new LinearLayout(this);    
      //dialog框边距20  
        alertLayout.setOrientation(LinearLayout.VERTICAL);
        alertLayout.setBackgroundResource(R.drawable.exit);    
        alertLayout.setPadding(w(20),w(20), w(20), w(20));  
        TextView text = new TextView(this);      
        text.setPadding(20, 20, 20, 10);    
        text.setTextSize(w(60));
        text.getPaint().setFakeBoldText(true);
        text.setTextColor(Color.BLACK);
        text.setText("            ");      
        text.setGravity(Gravity.CENTER);    
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
        		w(828), w(250));
        alertLayout.addView(text,param); 
        
        LinearLayout btLayout = new LinearLayout(this);
        btLayout.setOrientation(LinearLayout.HORIZONTAL);
        btLayout.setGravity(Gravity.CENTER);
        ImageView ib = getImageButton(this, R.drawable.exito, R.drawable.exitof,R.drawable.exitoc);
        ib.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  dlg.dismiss();  
				  android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
        // Lets the first button take focus even in touch mode.
        ib.setFocusableInTouchMode(true);
        param=new LinearLayout.LayoutParams(
        		w(200), w(67));
        param.setMargins(w(20), 0, w(20), 0);
		btLayout.addView(ib,param);
		ib = getImageButton(this, R.drawable.exitc, R.drawable.exitcf,R.drawable.exitcc);
        ib.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();  
			}
		});
		btLayout.addView(ib,param);
		 param=new LinearLayout.LayoutParams(
		            		LinearLayout.LayoutParams.FILL_PARENT,w(67));
		 param.setMargins(w(20),0,w(20), 0);
	        alertLayout.addView(btLayout,param);
	        param=new LinearLayout.LayoutParams(
		            		w(828), w(450));
	        alertLayout.setLayoutParams(param);
	           
		// The same w(828) by w(450) params are set on alertLayout and passed to addContentView.
		dlg.addContentView(alertLayout, param);    
		dlg.show();                       
		return;    
	       }
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		// Ids match those set in onCreate. 1001 and 1002 open other activities, 1003 and 1004 show
		// the panel with the help or about picture, and 1005 hides the panel and asks to exit.
		switch(v.getId()){
			case 1001:{
					intent.setClass(this, Level.class);  
					startActivity(intent);
					break;
			}
			case 1002:
					intent.setClass(this, Scores.class);  
					startActivity(intent);
					break;
			case 1003:  
				viewLayout.setVisibility(View.VISIBLE);
				isDialogShow = true;
				viewLayout.setBackgroundResource(R.drawable.help);
				mainLayout.setBackgroundResource(R.drawable.bg_about);
				break;
			case 1004:
				
				viewLayout.setBackgroundResource(R.drawable.about);
				isDialogShow = true;
				viewLayout.setVisibility(View.VISIBLE);
				mainLayout.setBackgroundResource(R.drawable.bg_about);
				break;
			case 1005: 
				viewLayout.setVisibility(View.INVISIBLE); 
				isDialogShow = false;
				mainLayout.setBackgroundResource(R.drawable.bg_1);
				exitConfirm();
				break; 
		}
	}
	/**
	 * Back returns true in both branches, so the framework never finishes the activity itself. It
	 * closes the panel if one is showing and otherwise opens the exit dialog; other keys get
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(isDialogShow)
			{
				viewLayout.setVisibility(View.INVISIBLE);
				mainLayout.setBackgroundResource(R.drawable.bg_1);
				isDialogShow = false;
			}
			else
			{
			exitConfirm();
			}
			
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	@Override
	protected void onPause() {
		// Leaving the screen resets it to the plain menu, so coming back never shows a panel left
		// open.
		viewLayout.setVisibility(View.INVISIBLE); 
		isDialogShow = false;
		mainLayout.setBackgroundResource(R.drawable.bg_1);
		// release() frees the player; onResume creates a new one.
		if(player != null){
			player.release();
			player = null;
		}
		super.onPause();
	}
	
	
	@Override
	protected void onDestroy() {
		if(player != null){
			// stop() may throw in states that do not allow it, such as after an error.
			// Catching it lets release() still run.
			try{
				player.stop();
			}catch(Exception e){
				Log.w("MediaPlayer", e.toString());
			}
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
