/*
 * Runs one minesweeper screen. onCreate reads the level and mine count from the launching Intent,
 * scales every size from a 1920-wide design to the real screen with w(), and builds three columns
 * above a button row. A background thread sends a message to boardHandler, which builds the
 * GameView for the level in the center column and starts clockTicker. clockTicker checks the board
 * each second: it counts time while play runs and, once a round ends, moves focus to the buttons
 * and saves the best time for the level. Touch goes through onClick and remote keys through
 * onKeyDown, and both share time, state and isInTheGame with the ticker.
 */
package Com.Selsarix.AhZk.Sl;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

//扫雷的主界面
public class Bomb extends Activity implements OnClickListener {
	/**
	 * Design resolution that the literal sizes in this file are written against; w() scales by
	 * baseWidth alone, so heights follow the width ratio too.
	 */
	static int baseWidth = 1920;//基准屏宽度
	static int baseHeight = 1080;//基准屏高度

	LinearLayout.LayoutParams layoutParams;// 用于加入View中的参数设置
	
	LinearLayout midLayout;// 背景框架图的基础上添加的中间Column
	LinearLayout leftColumn;
	static Animation anim;// 动画
	LinearLayout  centerColumn, rightColumn;
	float scaledDensity;// 像素密度

	/**
	 * Starts at the design size and is replaced by the real pixel size in onCreate, before any
	 * call to w().
	 */
	int width = 1920, height = 1080;

	ImageView Rplay;// 重新玩
	ImageView Back;// 返回
	TextView timeText;// 显示时间
	TextView bombText;// 显示雷的数量

	ImageView flagModeButton;// 插旗模式开关
	boolean isShow = false;
	/**
	 * Flag mode: 1 makes a tap on the board call setFlags (onClick case 1065), 0 leaves the tap
	 * alone; setState keeps flagModeButton's image in step.
	 */
	int state = 0;// 用于记录旗帜的状态
	/**
	 * Elapsed seconds, advanced only by clockTicker while gameView.isStart is true.
	 */
	int time = 0;// 用于记录时间
	/**
	 * True while keys drive the board; false while focus sits on the Rplay and Back buttons.
	 */
	boolean isInTheGame = true;// 用于判断是否正在玩游戏中
	/**
	 * Set whenever clockTicker is posted, so the Enter keys do not post a second copy, which would
	 * count two seconds per real second.
	 */
	public boolean isHandlerRunning = false;

	GameView gameView;
	int level = 1;
	int bomb = 10;

	/**
	 * Scales a design length to pixels by the width ratio, truncating; e.g. on a 1280-pixel-wide
	 * screen w(650) = 1280*650/1920 = 433.
	 */
	public int w(int x)// 将单位变为像素.基于在1920宽的标准上
	{
		return (width * x / baseWidth);
	}

	/**
	 * Created on the UI thread along with the activity, so the ticker it runs may update views
	 * directly.
	 */
	Handler handler = new Handler();// 计时器
	
	@Override
	public void onCreate(Bundle savedInstanceState) {// 初始化
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		Intent intent = getIntent();// 获取Intent

		// level picks the board in boardHandler; bomb is shown in bombText and passed to initGame
		// on restart, while the first board uses the fixed count for its level.
		level = intent.getIntExtra("level", 1);// 获取程序难度
		bomb = intent.getIntExtra("bomb", 10);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		// Used below to turn pixel text sizes into the sp units that setTextSize reads.
		scaledDensity = metric.scaledDensity;

		// Shrinks from 120% to full size about the view's center over two seconds with a bounce;
		// setFillAfter keeps the final scale once it ends.
		anim = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);// 震动效果
		anim.setDuration(2000);// 设定开始运动的时间
		anim.setFillAfter(true);
		Interpolator bounce = new BounceInterpolator();
		anim.setInterpolator(bounce);// 设定运动形式

		// 基础框架的布局
		LinearLayout basicLayout = new LinearLayout(this);// 基础框架图
		basicLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 充满全屏
		basicLayout.setOrientation(LinearLayout.VERTICAL);// 竖着布局
		basicLayout.setPadding(0, 0, 0, 0);
		basicLayout.setBackgroundResource(R.drawable.bg_inner);// 背景图
		basicLayout.setGravity(android.view.Gravity.CENTER);// 水平且垂直居中

		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		midLayout = new LinearLayout(this);
		midLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams.setMargins(0, 0, 0, 0);
		midLayout.setGravity(Gravity.CENTER);
		// The middle row and bottomLayout (weight 4.45) share the screen height by weight.
		layoutParams.weight = 1;
		basicLayout.addView(midLayout, layoutParams);

		leftColumn = new LinearLayout(this);
		leftColumn.setGravity(Gravity.CENTER);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, 0, 0, 0);
		// The left and right columns have the same spec and weight 4 against the center's 1, so
		// the board column sits between two equal side columns.
		layoutParams.weight = 4;
		midLayout.addView(leftColumn, layoutParams);
		
		
		
		centerColumn = new LinearLayout(this);// 用于存入场景
		centerColumn.setGravity(Gravity.CENTER);// 水平垂直居中
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutParams.weight = 1;
		midLayout.addView(centerColumn, layoutParams);// 加入中间布局中

		rightColumn = new LinearLayout(this);
		rightColumn.setGravity(Gravity.CENTER);
		rightColumn.setOrientation(LinearLayout.VERTICAL);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutParams.weight = 4;
		midLayout.addView(rightColumn, layoutParams);

		LinearLayout bottomLayout = new LinearLayout(this);// 用于存放按钮
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);// 按钮水平放置
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutParams.weight = 4.45f;
		bottomLayout.setGravity(Gravity.CENTER);// 水平垂直居中
		// The board is not built here: the thread only posts message 1, which the UI thread
		// handles after onCreate returns.
		final BoardThread n = new BoardThread();
		n.start();
		basicLayout.addView(bottomLayout, layoutParams);// 按钮加入下部的布局中
		layoutParams = new LinearLayout.LayoutParams(w(200), w(205));
		layoutParams.setMargins(w(0), w(0), w(0), w(0));
		Rplay = getImageButton(this, R.drawable.rplay_1, R.drawable.rplay_2,
				R.drawable.rplay_3);// 重新玩以及相应的两个触碰状态
		Rplay.setFocusable(false);
		Rplay.setOnClickListener(this);
		// Ids 1001, 1002, 1065 and 10010 are the values onClick switches on.
		Rplay.setId(1001);
		layoutParams.setMargins(w(10), w(0), w(300), w(0));
		bottomLayout.addView(Rplay, layoutParams);// 加入底部布局

		// 显示时间的文字
		timeText = new TextView(this);
		timeText.setId(1000);
		timeText.setText("00:00");
		timeText.setTextColor(Color.BLACK);
		// Dividing by scaledDensity makes the glyphs about 1.5*w(40) pixels; e.g. width 1920 and
		// scaledDensity 2 give 60/2 = 30 sp, which is 60 px.
		timeText.setTextSize((float) (w(40) * 1.5 / scaledDensity));// 设置字号
		timeText.setGravity(android.view.Gravity.CENTER);
		timeText.setShadowLayer(1.4f, 1.6f, 1.6f, Color.GRAY);
		timeText.getPaint().setFakeBoldText(true);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(w(16+21), w(10), w(559-299), w(4));
		bottomLayout.addView(timeText, layoutParams);

		bombText = new TextView(this);
		bombText.setId(1000);
		bombText.setText(bomb + "");
		bombText.setTextColor(Color.BLACK);
		bombText.setTextSize((float) (w(40) * 1.5 / scaledDensity));// 设置字号
		bombText.setGravity(android.view.Gravity.CENTER);
		bombText.setShadowLayer(1.4f, 1.6f, 1.6f, Color.GRAY);
		bombText.getPaint().setFakeBoldText(true);

		flagModeButton = new ImageView(this);
		flagModeButton.setId(10010);
		flagModeButton.setFocusable(false);
		flagModeButton.setBackgroundResource(R.drawable.slbw2);
		flagModeButton.setOnClickListener(this);
		layoutParams = new LinearLayout.LayoutParams(w(118-3), w(126-3));
		// The 500-unit bottom margin pushes the flag toggle up from the center of the right
		// column.
		layoutParams.setMargins(0, w(20), 0, w(500));
		rightColumn.addView(flagModeButton, layoutParams);

		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(w(627-407), w(10), w(1276-1116), w(4));
		bottomLayout.addView(bombText, layoutParams);

		
		
		layoutParams = new LinearLayout.LayoutParams(w(200), w(205));
		layoutParams.setMargins(w(0), w(0), w(0), w(0));
		Back = getImageButton(this, R.drawable.back_1, R.drawable.back_2,
				R.drawable.back_3);// 返回
		Back.setFocusable(false);
		Back.setOnClickListener(this);
		Back.setId(1002);
		bottomLayout.addView(Back, layoutParams);

		setContentView(basicLayout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

    /**
     * Only hands message 1 to boardHandler from off the UI thread; it touches no views itself.
     */
    class BoardThread extends Thread {
    	@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			boardHandler.sendMessage(message);
		}
	}
	
	/**
	 * Bound to the UI thread, so handleMessage may create and attach views.
	 */
	Handler boardHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Levels 1, 2 and 3 get boards of 650x650, 750x750 and 1400x746 design units with
				// 10, 40 and 99 mines.
				if (level==1)
				{
				gameView = new GameView(Bomb.this, w(650), w(650),1,10);// 游戏界面
				layoutParams = new LinearLayout.LayoutParams(w(650),
						w(650));// 用于游戏界面在布局中的设置					
				}
				else if (level == 2)
				{
				gameView = new GameView(Bomb.this, w(750), w(750),2,40);// 游戏界面
				layoutParams = new LinearLayout.LayoutParams(w(750),
						w(750));// 用于游戏界面在布局中的设置
				}
				else if (level == 3)
				{
				gameView = new GameView(Bomb.this, w(1400), w(746),3,99);// 游戏界面
				layoutParams = new LinearLayout.LayoutParams(w(1400),
						w(746));// 用于游戏界面在布局中的设置
				}
				
				gameView.setId(1065);
				gameView.setOnClickListener(Bomb.this);
				gameView.setFocusable(false);
				centerColumn.addView(gameView, layoutParams);
				// Starts the once-a-second clock as soon as the board is attached;
				// isHandlerRunning then keeps the Enter keys from starting a second one.
				handler.post(clockTicker);// 用于更新时间布局
				isHandlerRunning = true;
				break;
			}
		}
	};

	/**
	 * r is returned to the system; keys handled only by the board keep r true, and the rest pass
	 * through to the default handling.
	 */
	public boolean onKeyDown(int Keycode, KeyEvent event) {
		boolean r = true;
		if (Keycode == KeyEvent.KEYCODE_DPAD_LEFT)// 方向键:左
		{
			if (isInTheGame)
				gameView.left();// 主页面游戏界面移动焦点
			else {// 否则移动到指定的按钮上
				Rplay.requestFocus();
			}
		} else if (Keycode == KeyEvent.KEYCODE_DPAD_RIGHT)// 方向键:右
		{
			if (isInTheGame) {
				gameView.right();// 主页面移动焦点
			}

			else {
				Back.requestFocus();
			}
		} else if (Keycode == KeyEvent.KEYCODE_DPAD_UP)// 方向键:上
		{
			if (isInTheGame) {
				gameView.up();// 主页面移动焦点
			}
		} else if (Keycode == KeyEvent.KEYCODE_DPAD_DOWN)// 方向键:下
		{
			if (isInTheGame) {
				gameView.down();// 主页面游戏界面移动焦点
			}
		} else if (Keycode == KeyEvent.KEYCODE_ENTER)// 回车键
		{
			if (isInTheGame) {
				gameView.enter();// 主页面游戏界面点击
				// Starts the clock only if it is not already posted, so at most one ticker runs.
				if (!isHandlerRunning) {
					handler.post(clockTicker);
					isHandlerRunning = true;
				}
			} else {
				r = super.onKeyDown(Keycode, event);
			}
		} else if (Keycode == KeyEvent.KEYCODE_DPAD_CENTER)// 确认键
		{
			if (isInTheGame) {
				gameView.enter();// 主页面游戏界面点击
				if (!isHandlerRunning) {
					handler.post(clockTicker);
					isHandlerRunning = true;
				}
			} else {
				r = super.onKeyDown(Keycode, event);
			}
		}

		else if (Keycode == KeyEvent.KEYCODE_1)// 数字1
		{
			gameView.setFlags();
		} else if (Keycode == KeyEvent.KEYCODE_2)// 数字2
		{
			// Restarts like the Rplay click, but flag mode (state) and its icon stay as they are.
			gameView.isStart = false;
			time = 0;
			isShow = false;
			gameView.initGame(level, bomb);
			timeText.setText("00:00");
			Rplay.setFocusable(false);
			Back.setFocusable(false);
			isInTheGame = true;
			r = super.onKeyDown(Keycode, event);
		} else if (Keycode == KeyEvent.KEYCODE_3) {// 数字3:切换声音
			if (gameView.SoundTurn == true)
				gameView.SoundTurn = false;
			else
				gameView.SoundTurn = true;
			r = super.onKeyDown(Keycode, event);

		}
		else if (Keycode == KeyEvent.KEYCODE_0) {// 数字0:切换游戏界面与按钮之间的焦点
			if (isInTheGame) {
				isInTheGame = false;
				Rplay.setFocusable(true);
				Back.setFocusable(true);
				Rplay.requestFocus();
			} 
			else
			{
				// Focus returns to the board only while isWin is -1; after isWin turns 1 or 0,
				// which clockTicker treats as a finished round, the buttons keep it.
				if (gameView.isWin == -1) {
					isInTheGame = true;
					Rplay.setFocusable(false);
					Back.setFocusable(false);
				}
			}
			r = super.onKeyDown(Keycode, event);
		}
		else {
			r = super.onKeyDown(Keycode, event);
		}
		return r;
	}
	
	// 交互设置
	public static ImageView getImageButton(Activity context, final int resid,
			final int residFocus, final int residDown) {
		ImageView iv = new ImageView(context);
		iv.setBackgroundResource(resid);
		iv.setFocusable(true);
		iv.setScaleType(ScaleType.CENTER_INSIDE);
		iv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					v.setBackgroundResource(resid);
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
					v.setBackgroundResource(residDown);
				return false;
			}
		});
		iv.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					v.setBackgroundResource(residFocus);
				} else
					v.setBackgroundResource(resid);

			}
		});
		return iv;
	}

	/**
	 * Reposts itself every 1000 ms, so time counts seconds; finish() and onDestroy remove it.
	 */
	Runnable clockTicker = new Runnable() {// 更新主界面的线程
		@Override
		public void run() {
			// While the board is not running, the tick does not count and reacts to isWin instead;
			// since it reposts every second, these branches repeat until a restart.
			if (!gameView.isStart) {
				if(gameView.isWin==-1)
				{
					time = 0;
					timeText.setText("00:00");
				}
				else if (gameView.isWin == 1) {
					// isInTheGame guards the focus move so it happens once per round, not on every
					// tick.
					if (isInTheGame) {
						isInTheGame = false;
						Rplay.setFocusable(true);
						Back.setFocusable(true);
						Rplay.requestFocus();
					}
					
					
					//根据不同的级别，实现不同的数据录入
						if(level == 1)
						{
							// 0 means no best time stored yet; otherwise the lower time wins, e.g.
							// best 45 and a win in 38 stores 38, a win in 50 keeps 45. Repeating
							// with the same time changes nothing.
							if(StartActivity.low_HighScore == 0)
							{
								StartActivity.low_HighScore = time;
							}
							else
							{
								if(time < StartActivity.low_HighScore)
								{
									
									StartActivity.low_HighScore = time;
								}
							}
							
							// Saved under keys low, mid and high in the private prefs file
							// "hello"; commit writes synchronously on the UI thread.
							SharedPreferences settings = getSharedPreferences("hello", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("low", StartActivity.low_HighScore);
							editor.commit();
							
							System.out.println(settings.getInt("low", 0));
						}
						else if(level == 2)
						{
							if(StartActivity.mid_HighScore == 0)
							{
								StartActivity.mid_HighScore = time;
							}
							else
							{
								if(time < StartActivity.mid_HighScore)
								{
									StartActivity.mid_HighScore = time;
								}
							}
							
							SharedPreferences settings = getSharedPreferences("hello", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("mid", StartActivity.mid_HighScore);
							editor.commit();
						}
						else if(level == 3)
						{
							if(StartActivity.high_HighScore == 0)
							{
								StartActivity.high_HighScore = time;
							}
							else
							{
								if(time < StartActivity.high_HighScore)
								{
									StartActivity.high_HighScore = time;
								}
							}
							
							SharedPreferences settings = getSharedPreferences("hello", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("high", StartActivity.high_HighScore);
							editor.commit();
						}
				
				} 
				else if (gameView.isWin == 0) {
					if(isInTheGame)
					{
						isInTheGame = false;
						Rplay.setFocusable(true);
						Back.setFocusable(true);
						Rplay.requestFocus();
					}
				}
			} else {
				time++;
				timeText.setText(formatTime(time));
			}
			handler.postDelayed(clockTicker, 1000);
		}
	};

	/**
	 * Pads minutes and seconds to two digits each, with no cap on minutes; e.g. 125 gives 02:05
	 * and 6000 gives 100:00.
	 */
	String formatTime(int Time) // 设置时间
	{
		String data1 = "";
		int min = Time / 60;
		int sec = Time % 60;
		if (min < 10)
			data1 = data1 + ("0" + min);
		else
			data1 = data1 + min;

		if (sec < 10)
			data1 = data1 + (":0" + sec);
		else
			data1 = data1 + (":" + sec);

		return data1;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case 1001:
			// Full restart: clears the clock, sets flag mode back to 0 with its icon, deals a new
			// board with the Intent's level and bomb count, and gives the keys back to the board.
			gameView.isStart = false;
			time = 0;
			isShow = false;
			
			state=0;
			setState(0);
			gameView.initGame(level, bomb);//初始化游戏
			timeText.setText("00:00");
			Rplay.setFocusable(false);
			Back.setFocusable(false);
			isInTheGame = true;
			break;
		case 1002:
			finish();
			break;
		case 1065:// 游戏界面检测
			// A board tap flags only in flag mode and while gameOver is unset on gameView.gc;
			// otherwise nothing happens here.
			if(gameView.gc.gameOver||state!=1)
			{
				
			}
			else
				gameView.setFlags();
			break;
			
			
		case 10010:
			// Toggles flag mode; any nonzero state counts as on and is turned off.
			if(state!=0)
			{
				state=0;
				setState(0);
			}
			else
			{
				state=1;
				setState(1);
			}
		break;
		
		}
	}

	
	/**
	 * The parameter shadows the state field and does not set it, so callers assign state
	 * themselves, as onClick does. Only 0 and 1 have icons; other values leave the button as it
	 * is.
	 */
	public void setState(int state) {
		switch (state) {
		case 0:
			flagModeButton.setBackgroundResource(R.drawable.slbw2);
			break;
		case 1:
			flagModeButton.setBackgroundResource(R.drawable.slbw);
			break;
		}
	}
	
	@Override
	public void finish() {
		// Removes the ticker so it stops reposting itself once the activity is leaving.
		handler.removeCallbacks(clockTicker);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// A recreated activity gets its own ticker and board, so the old ones stop here.
		handler.removeCallbacks(clockTicker);
		// The board is created asynchronously, so it may not exist yet when the activity is
		// destroyed.
		if (gameView != null)
			gameView.mhandler.removeCallbacks(gameView.effectRefresh);
		super.onDestroy();
	}
	
}
