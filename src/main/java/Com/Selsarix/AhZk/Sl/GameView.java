/*
 * Draws a mine grid read from a GameContrl board and turns key presses and touches into selector
 * moves, cell opens and flag changes. enter detects a win by comparing the count of opened cells
 * with BoxCount, while drawGame detects a loss when it meets an opened cell that holds a mine.
 * Either result loads a frame set into d_Win and posts effectRefresh, which redraws every 100 ms
 * while onDraw steps frame up to the last image and then cancels the loop. The static board size,
 * set from the constructor's level, drives scale and so every pixel position, touch mapping and
 * wrap-around.
 */
package Com.Selsarix.AhZk.Sl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View 
  implements View.OnTouchListener {
	/**
	 * Board width in pixels; together with baseWidth it gives the cell size used by scale.
	 */
	int width = 9;
	int height = 9;	
	/**
	 * Compared with gc.noBombCount after each open, so the extra sound plays when one enter raises
	 * the count by five or more.
	 */
	int lastBombCount = 0;  //保存上个移动的状态扫雷个数
	/**
	 * True while effectRefresh is posted; it keeps the refresh from being posted twice, and either
	 * onDraw or the runnable itself clears it.
	 */
	boolean isRunning = false;
	public boolean SoundTurn = true;
	/**
	 * Index of the end-game image that drawWin draws. onDraw raises it by one before each draw, so
	 * the first image shown is index 1 and the last is 6 for a win or 7 for a loss.
	 */
	int frame = 0;
	public boolean isStart = false; // 开始计时	
    int selector_X = 0;  // 当前位置
    int selector_Y = 0;    
    /**
     * Number of cells without a mine; enter declares a win when gc.noBombCount reaches it. The
     * constructor recomputes it, e.g. 16*16 - 40 = 216.
     */
    int BoxCount = 81;
    private Paint mPaint1;
    Resources resources;
    Drawable[] tiles; // 格子图片(炸雷，未打开，选择框，旗帜，问号)
    Drawable[] d_Number;  // 数字图片(0-8)，非雷标记，踩到的雷
    Drawable[] d_Lose;
    Drawable[] d_Win; // 胜利或失败的动画帧
    /**
     * Static, so every GameView shares the last board size set by a constructor; a level other
     * than 1 to 3 keeps the previous size.
     */
    static int baseWidth = 16;  //列数
    static int baseHeight = 16; //行数
    GameContrl gc;  //  处理算法类
    Bomb content;
    int bomb_x = 0;  //失败位置
    int bomb_y = 0;
    int isWin = -1; // 0失败 1胜利 -1没结束
    /**
     * Created while the view is constructed, so the posted refresh runs on that thread's Looper.
     */
    Handler mhandler = new Handler();
    int bomb_Sound;
    int win_Sound;
    int lose_Sound;
    int more_Sound;
    int click_Sound;
    SoundPool soundpool;	
//	定义缩放比例
    int scale(int x){
		// Gives the pixel length of x cells; multiplying before dividing keeps precision. For
		// example, width 720 on a 9-column board gives scale(1) = 80 and scale(3) = 240.
		return width * x / baseWidth;
	}    
//    主要的构造函数，确定游戏的大小，难度等级，地雷个数
	public GameView(Bomb c,int wid,int hei,int level,int Bomb_Count) {
		super(c);
		initSound(c);
		this.setOnTouchListener(this);
		mPaint1 = new Paint();
		mPaint1.setAntiAlias(true); // 抗锯齿
		resources = c.getResources();
//		设置游戏外框大小
		content = c;
		width = wid;
		height = hei;
		if(level == 1){
			baseWidth = 9;
			baseHeight = 9;
		}else if(level == 2){
			baseWidth = 16;
			baseHeight = 16;
		}else if(level == 3){
			baseWidth = 30;
			baseHeight = 16;
			}
		BoxCount = baseWidth*baseHeight - Bomb_Count; // 计算非雷格子总数
		init_Picture();
//		初始化游戏状态
		gc = new GameContrl(level,Bomb_Count);
	}
//	雷图片数组	
    private void init_Picture(){
    	tiles = new Drawable[5];	
    	tiles[0] = resources.getDrawable(R.drawable.bomb);
    	tiles[1] = resources.getDrawable(R.drawable.no);
		tiles[2] = resources.getDrawable(R.drawable.selecter);
		tiles[3] = resources.getDrawable(R.drawable.flag);
		tiles[4] = resources.getDrawable(R.drawable.unknown);
		
		// drawGame indexes this array directly by a cell's BoxNumber, so that value must stay
		// within 0 to 10.
		d_Number = new Drawable[11];
		d_Number[0] = resources.getDrawable(R.drawable.b0);		
    	d_Number[1] = resources.getDrawable(R.drawable.b1);
    	d_Number[2] = resources.getDrawable(R.drawable.b2);
    	d_Number[3] = resources.getDrawable(R.drawable.b3);
    	d_Number[4] = resources.getDrawable(R.drawable.b4);
    	d_Number[5] = resources.getDrawable(R.drawable.b5);
    	d_Number[6] = resources.getDrawable(R.drawable.b6);
    	d_Number[7] = resources.getDrawable(R.drawable.b7);
    	d_Number[8] = resources.getDrawable(R.drawable.b8);
    	d_Number[9] = resources.getDrawable(R.drawable.bnot);
    	d_Number[10] = resources.getDrawable(R.drawable.b_fristbomb);
    }
    //失败动画效果
    void init_Lose_Effect(){
    	// Only slots 0 to 7 are filled, and onDraw stops frame at 7, so a loss ends on the lose
    	// image.
    	d_Win = new Drawable[12];
    	d_Win[0] = resources.getDrawable(R.drawable.sb1);		
    	d_Win[1] = resources.getDrawable(R.drawable.sb5);
    	d_Win[2] = resources.getDrawable(R.drawable.sb7);
    	d_Win[3] = resources.getDrawable(R.drawable.sb9);
    	d_Win[4] = resources.getDrawable(R.drawable.sb12);
    	d_Win[5] = resources.getDrawable(R.drawable.sb16);
    	d_Win[6] = resources.getDrawable(R.drawable.sb19);  
    	d_Win[7] = resources.getDrawable(R.drawable.lose);    	
    }
  //胜利动画效果
    void init_Win_Effect(){
    	// Slots 0 to 6 are filled, and a win stops frame at 6, so a win ends on the win image.
    	d_Win = new Drawable[10];
    	d_Win[0] = resources.getDrawable(R.drawable.win1);		
    	d_Win[1] = resources.getDrawable(R.drawable.win3);
    	d_Win[2] = resources.getDrawable(R.drawable.win5);
    	d_Win[3] = resources.getDrawable(R.drawable.win6);
    	d_Win[4] = resources.getDrawable(R.drawable.win7);
    	d_Win[5] = resources.getDrawable(R.drawable.win10);
    	d_Win[6] = resources.getDrawable(R.drawable.win);
    }   
    
    @Override
    protected void onDraw(Canvas canvas) {
    	// The board is drawn first because drawGame is where a loss is found and the lose frames
    	// are loaded; the checks below then see isWin already set in the same pass.
    	drawGame(canvas,gc);
    	if (isWin == 1){
    		if(frame < 6){
    			frame ++ ;
    			// On the final frame the refresh loop is cancelled, so later redraws keep showing
    			// the last image.
    			if(frame == 6){
    				mhandler.removeCallbacks(effectRefresh);
    				isRunning = false;
    			}
    		}
    		drawWin(canvas,frame);
    	}else if (isWin == 0){
    		if(frame < 7){
    			frame ++ ;
    			if(frame == 7){
    				// The lose sound plays only after the explosion frames are done; the bomb
    				// sound already played when drawGame found the loss.
    				playSound(lose_Sound);
    				mhandler.removeCallbacks(effectRefresh);
    				isRunning = false;
    			}
    		}
    		drawWin(canvas,frame);
    	}
    }
//   响应键盘左键事件  当前移动位置
    public void left(){ 	
    	// Movement wraps around, so moving left from column 0 goes to baseWidth - 1, e.g. column 8
    	// on a 9-column board.
    	if(selector_X == 0 )
    		selector_X = baseWidth -1;
    	else
    		selector_X--;
    	invalidate();   
//    	刷新屏幕
    }
  //   响应键盘右键事件  
    public void right(){
    	if(selector_X == baseWidth -1)
    		selector_X = 0;
    	else
    		selector_X++;
    	invalidate();    	
    }
  //   响应键盘上键事件  
    public void up(){
    	if(selector_Y == 0 )
    		selector_Y = baseHeight -1;
    	else
    		selector_Y--;
    	invalidate();       	
    }    
  //   响应键盘下键事件  
    public void down(){
    	if(selector_Y == baseHeight -1 )
    		selector_Y = 0;
    	else
    		selector_Y++;
    	invalidate();    	
    }    
//    打开当前格子，并判断是否胜利
    public void enter(){
    	if(!gc.gameOver){ // 确认游戏有没结束
        	if(!isStart)  // 确认有没开始
    			{isStart = true;}
        	
        	if(gc.BoxArray[ selector_X][selector_Y].BoxState != 1) // 未打开的格子才打开
        	{
        		gc.openBox(selector_X, selector_Y);        		
        		playSound(click_Sound);
        	}
        	// noBombCount is read after openBox, so a rise of 5 or more since the last enter means
        	// this one open revealed that many cells.
        	if(gc.noBombCount-lastBombCount >= 5)
        		playSound(more_Sound); // 扫出很多个数播放该声音
        	lastBombCount =  gc.noBombCount; //保存上个状态扫雷个数
        	if(gc.noBombCount == BoxCount)// 所有扫雷个数等于 (有效行列总个数-雷个数)，胜利
        	{
        		gc.gameOver = true;
        		isWin = 1;
        		isStart = false;
        		if(!isRunning){
        			init_Win_Effect(); // 动画效果
        			playSound(win_Sound);
        			mhandler.post(effectRefresh);
        			isRunning = true;
        		}
        	}        		
    		invalidate();
    	}
    }
//    设置旗帜状态
    public void setFlags(){ 
    	// Cycles an unopened cell through flag, question mark and back to unopened; an opened cell
    	// in state 1 is left as it is.
    	if(gc.BoxArray[ selector_X][selector_Y].BoxState == 0){
    		gc.BoxArray[ selector_X][selector_Y].BoxState = 2; // 旗帜
    	} 
    	else if(gc.BoxArray[ selector_X][selector_Y].BoxState == 2){
        		gc.BoxArray[selector_X][selector_Y].BoxState = 3; // 问号
        }
        else if(gc.BoxArray[ selector_X][selector_Y].BoxState == 3){
    		gc.BoxArray[ selector_X][selector_Y].BoxState = 0; // 恢复未打开
        }    	
    	invalidate(); 
    }
    
    void drawGame(Canvas canvas,GameContrl gc){   
    	// After a loss, gc.updateToKnown is called with the exploded cell's coordinates on every
    	// draw, before the grid is drawn.
    	if(isWin == 0)  //失败
    		gc.updateToKnown(bomb_x,bomb_y);    //踩到雷显示雷
        // These loops use the board's gc.x and gc.y, while scale and touch mapping use baseWidth
        // and baseHeight.
        for(int i = 0;i<gc.x;i++)
        	for(int j = 0;j<gc.y;j++){
        		switch (gc.BoxArray[i][j].BoxState){
        		case 0:
        			drawPic(canvas,tiles[1],i,j); // 未打开的格子
        			break;
        		case 1:
        			if(gc.BoxArray[i][j].IsBomb==0){ // (0没雷，1有雷)
        				int count = gc.BoxArray[i][j].BoxNumber;
        				drawPic(canvas,d_Number[count],i,j); // 扫雷显示
        			}
        			else{
        				// A loss is recognised here, on the first opened mine found while the
        				// result is still open; later draws skip this block because isWin is then
        				// 0.
        				if(isWin==-1){ // -1没结束
        						isWin = 0;           // 判断踩到的雷为地雷，失败
        						isStart = false;       // 设置计时为false
        						bomb_x = i;			// 记住炸雷的当前位置		
        						bomb_y = j;
        						if(!isRunning){
        							init_Lose_Effect();  // 播放失败效果
        							mhandler.post(effectRefresh);
        							isRunning = true;
        							playSound(bomb_Sound);
        						}
        						invalidate();
        				}
					// BoxNumber 10 marks the mine that was stepped on; every other opened mine
					// gets the plain mine image.
					if(gc.BoxArray[i][j].BoxNumber==10){ // 踩到的那个雷
						drawPic(canvas,d_Number[10],i,j); // 画雷
					}
					else{
						drawPic(canvas,tiles[0],i,j); // 画雷
					}
				}
        		break;
        		case 2:
        			drawPic(canvas,tiles[3],i,j); // 画旗帜
        			break;
        		case 3:
        			drawPic(canvas,tiles[4],i,j);			
					break; // 画问号
        		default:
        			break;
				}        		
        	}
        	// The selector is drawn after all cells so its frame sits on top of them.
        	drawSelector(canvas);
    }
//    在格子(i,j)处画图片
    void drawPic(Canvas canvas,Drawable d,int i,int j){
    	// Cell (i, j) spans i to i+1 and j to j+1 in cell units. For example, with scale(1) = 80,
    	// cell (2, 3) gets bounds (160, 240, 240, 320).
    	d.setBounds(i*scale(1),
    			j*scale(1),
    			(i+1)*scale(1),
    			(j+1)*scale(1));
    	d.draw(canvas);
    }
//  画当前选择框
    void drawSelector(Canvas canvas){
    	tiles[2].setBounds(selector_X*scale(1),
    			selector_Y*scale(1),
    			(selector_X+1)*scale(1),
    			(selector_Y+1)*scale(1));
    	tiles[2].draw(canvas);
    }
    
    /**
     * Starts a new round on a fresh GameContrl: the result is undecided, the selector returns to
     * the origin, and frame and the open count go back to 0.
     */
    void initGame(int level,int Bomb_count){
    	isWin = -1;
    	gc= new GameContrl(level,Bomb_count);
    	selector_X = 0;
    	selector_Y = 0;
    	invalidate();
    	isStart = false;
    	frame = 0;
    	lastBombCount = 0;
    }
    void drawWin(Canvas canvas,int d){    	
    	// The overlay covers the whole 9x9 or 16x16 board. On the 30-column board it is a 16x16
    	// square from column 7 to 23, leaving 7 columns on each side; any other width keeps the
    	// previous bounds.
    	if(baseWidth == 9){
    		d_Win[d].setBounds(0*scale(1),
	    			0*scale(1),
	    			9*scale(1),
	    			9*scale(1));
    	}else if(baseWidth == 16){
    		d_Win[d].setBounds(0*scale(1),
	    			0*scale(1),
	    			16*scale(1),
	    			16*scale(1));
    	}else if(baseWidth == 30){    		
    		d_Win[d].setBounds(7*scale(1),
	    			0*scale(1),
	    			23*scale(1),
	    			16*scale(1));
    	}
    	d_Win[d].draw(canvas);
    }
    void initSound(Context c){
		try {
			// Allows up to 5 sounds at once on the music stream; each load returns the ID that
			// playSound uses. If anything throws, the error is logged and sounds not yet loaded
			// keep ID 0.
			soundpool = new SoundPool(5,
					AudioManager.STREAM_MUSIC, 100);
			lose_Sound = soundpool.load(c, R.raw.lose, 1);
			bomb_Sound = soundpool.load(c, R.raw.bomb_sound, 1);
			more_Sound = soundpool.load(c, R.raw.more, 1);
			click_Sound = soundpool.load(c,R.raw.btnsound,1);
			win_Sound = soundpool.load(c, R.raw.game_complete, 1);
		} catch (Exception e) {
			Log.e("错误", "加载音效失败");
		}
	}
	private void playSound(int soundid) {
		// SoundTurn mutes every effect, and the null check covers a SoundPool that was never
		// created. Sounds play at full volume on both channels, priority 0, with no loop and at
		// normal rate.
		if (SoundTurn){			
			if (soundpool != null) {
				soundpool.play(soundid, 1, 1, 0, 0, 1);
			}
		}
			
	}
//  刷新屏幕命令
	Runnable effectRefresh = new Runnable(){
		public void run(){
			// Reposts itself every 100 ms while a result is showing. onDraw cancels it at the last
			// frame, and after a reset to -1 it stops on its next run.
			if(isWin!=-1){
				invalidate();				
				mhandler.postDelayed(effectRefresh, 100);
			}
			else{
				mhandler.removeCallbacks(effectRefresh);
				isRunning = false;
			}
		}		
	};
	
//  画布坐标选择
	@Override
	public boolean onTouchEvent(MotionEvent event){
    	// Rows and columns are found by scanning cell ranges with both ends inclusive, so a point
    	// on a shared edge goes to the lower index: y = 160 with scale(1) = 80 gives row 1. A
    	// touch beyond the grid matches nothing and leaves the selector where it was.
    	for(int i = 0;i<baseHeight;i++){
    		if(scale(1)*i<=event.getY()&&scale(1)*(i+1)>=event.getY()){
    			selector_Y = i;
    			break;
    		}
    	}
    	for(int i = 0;i<baseWidth;i++){
    		if(scale(1)*i<=event.getX()&&scale(1)*(i+1)>=event.getX()){
    			selector_X = i;
    			break;
    		}
    	}
    	// Opens a cell only while the game runs, content.state is 0 and the touch is on the grid;
    	// otherwise just redraws the selector. Off the grid no click reaches the flag mode either.
    	boolean inGrid = event.getX() <= scale(1)*baseWidth && event.getY() <= scale(1)*baseHeight;
    	if(!gc.gameOver && content.state == 0 && inGrid){
    		// Every motion event reaches this point, including moves and lifts, so one drag can
    		// call enter on several cells.
    		enter(); 
    	}else{
    		invalidate();
    	}
    	// Off the grid the event is consumed here; on the grid the View's default handling decides
    	// the return value.
    	return inGrid ? super.onTouchEvent(event) : true;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view is registered as its own listener in the constructor; returning false lets
		// Android pass each event on to onTouchEvent.
		return false;
	}
 }
