/*
 * Shows a full-screen difficulty menu and starts the Bomb activity with the level and mine count
 * of the tapped image. onCreate reads the screen size and builds a three-column LinearLayout, with
 * the level images in the middle column and the back image in the right one. Every size goes
 * through w, which scales from a 1920-pixel reference width. getImageButton turns each ImageView
 * into a three-state button whose focus handler replays one shared bounce animation. onClick maps
 * the IDs set in onCreate to levels 1 to 3 with 10, 40 or 99 mines, or closes the screen.
 */
package Com.Selsarix.AhZk.Sl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

public class Level extends Activity implements OnClickListener{
	
	/**
	 * onCreate replaces these with the real screen size; until then w returns its argument
	 * unchanged.
	 */
	int width = 1920;
	int height = 1080;
	/**
	 * Scales a length laid out for a 1920-pixel-wide screen. For example, on a 1280-pixel screen
	 * w(906) = 604 and w(147) = 98.
	 */
	public int w(int x){
		return width*x/baseWidth;
	}
	static int baseWidth = 1920;
	static int baseHeight = 1080;
	
	ImageView Low;
	ImageView Mid;
	ImageView High;
	ImageView Back;
	/**
	 * Static, so it is shared by every button of every Level instance. onCreate rebuilds it, and
	 * any button that gains focus restarts this same object.
	 */
	static Animation anim;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is called at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);    	
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		
		// Shrinks from 120% to full size around the view's centre over 2 seconds with a bounce;
		// setFillAfter keeps the final scale.
		anim = new ScaleAnimation(1.2f,1f,1.2f,1f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,
				ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		anim.setDuration(2000);
		anim.setFillAfter(true);
		BounceInterpolator bounce = new BounceInterpolator();
		anim.setInterpolator(bounce);
		
		LinearLayout mLinearLayout = new LinearLayout(this);
		mLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.setPadding(0, 0, 0, 0);
		mLinearLayout.setBackgroundResource(R.drawable.bg_about);
		mLinearLayout.setGravity(Gravity.CENTER);
		
		// Empty left column. The layout weights split the row between this column, the level
		// column p and the back column m.
		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams para = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		para.setMargins(w(0), w(0), 0, 0);
		para.weight = 1;
		l.setGravity(Gravity.CENTER);
		mLinearLayout.addView(l,para);	
		
		LinearLayout p = new LinearLayout(this);
		p.setOrientation(LinearLayout.VERTICAL);
		LayoutParams para_p = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		para_p.setMargins(w(0), w(0), 0, 0);
		para_p.weight = 0.45f;
		p.setGravity(Gravity.CENTER);
		mLinearLayout.addView(p,para_p);
		
		LinearLayout m = new LinearLayout(this);
		m.setOrientation(LinearLayout.VERTICAL);
		LayoutParams para_m = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		para_m.setMargins(w(0), w(80), 0, 0);
		para_m.weight = 1;
		m.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mLinearLayout.addView(m,para_m);
		
		// One params object gives all three level images 906 by 147 reference pixels with 45 above
		// and below. Width and height both go through w, so the aspect ratio is kept.
		LayoutParams st = new LayoutParams(w(906),
				w(147));
		st.setMargins(w(0), w(45), w(0), w(45));
		
		Low = getImageButton(this, R.drawable.low_1, R.drawable.low_2, R.drawable.low_3);
		Low.setOnClickListener(this);
		// onClick switches on IDs 1001 to 1004.
		Low.setId(1001);
		p.addView(Low, st);
		// Only the first image animates at start; the others animate when they gain focus.
		Low.startAnimation(anim);
		
		Mid = getImageButton(this, R.drawable.mid_1, R.drawable.mid_2, R.drawable.mid_3);
		Mid.setOnClickListener(this);
		Mid.setId(1002);
		p.addView(Mid, st);		
		
		High = getImageButton(this, R.drawable.high_1, R.drawable.high_2, R.drawable.high_3);
		High.setOnClickListener(this);
		High.setId(1003);
		p.addView(High, st);
		
		LayoutParams ma = new LayoutParams(w(270),w(276));
		ma.setMargins(w(0), w(0), w(0), w(70));
		Back = getImageButton(this, R.drawable.back_1, R.drawable.back_2, R.drawable.back_3);
		Back.setOnClickListener(this);
		Back.setId(1004);
		m.addView(Back, ma);
	    
		setContentView(mLinearLayout);
	}
	public static ImageView getImageButton(Activity context, final int resid,final int residFocus,
			final int residDown){
		ImageView bn = new ImageView(context);
        // The image is set as the background, so every state change is a setBackgroundResource
        // call.
        bn.setBackgroundResource(resid);
        bn.setFocusable(true);
        bn.setScaleType(ScaleType.CENTER_INSIDE);
        bn.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// A press shows residDown and a release restores resid, even if the view has
				// focus; other actions leave the image unchanged. Returning false lets the click
				// listener still fire.
				if (event.getAction()==MotionEvent.ACTION_UP) {
		            v.setBackgroundResource(resid);
		         }
		         else if (event.getAction()==MotionEvent.ACTION_DOWN) {
		        	 v.setBackgroundResource(residDown);
		         }				
				return false;
			}
        });
        bn.setOnFocusChangeListener(new OnFocusChangeListener(){
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows residFocus and replays the shared animation; losing focus
				// restores resid and stops the animation.
				if (hasFocus)
				{
					v.setBackgroundResource(residFocus);
					v.startAnimation(anim);
				}	
				else{
					v.setBackgroundResource(resid);
					v.clearAnimation();
				}
			}        	
        });
		return bn;		
	}
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()){
		case 1001:
			// CLEAR_TOP clears any activities above an existing Bomb instance in the task so that
			// instance is reused. In GameView, level 1 means a 9x9 grid, level 2 a 16x16 grid and
			// level 3 a 30x16 grid.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("level", 1);
			i.putExtra("bomb", 10);
			i.setClass(Level.this, Bomb.class);
			startActivity(i);
			break;
		case 1002:
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("level", 2);
			i.putExtra("bomb", 40);
			i.setClass(Level.this, Bomb.class);
			startActivity(i);			
			break;
		case 1003:
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("level", 3);
			i.putExtra("bomb", 99);
			i.setClass(Level.this, Bomb.class);
			startActivity(i);				
			break;
		case 1004:
			// Back closes this screen and returns to the activity below it in the task.
			finish();
			break;
		}
	}
}
