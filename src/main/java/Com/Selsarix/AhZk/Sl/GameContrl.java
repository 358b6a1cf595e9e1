/*
 * Holds a minesweeper board as a grid of Box cells, together with the rules that change it. The
 * constructor sizes the grid from the level, fills it with fresh cells and places the requested
 * number of mines at distinct random positions. openBox opens a cell and spreads outward from
 * cells with no adjacent mines; it counts opened safe cells in noBombCount and sets gameOver on a
 * mine. updateToKnown reveals the board after the round ends.
 */
package Com.Selsarix.AhZk.Sl;

import java.util.Random;

public class GameContrl {//游戏控制类
    Box[][] BoxArray;//二维数组用于记录扫雷过程中格子的状态
    /**
     * BoxArray is indexed [0..x-1][0..y-1]; 9 by 9 stays for any level that levelSet does not
     * list.
     */
    int x = 9, y = 9; //x:棋盘边长x;y:棋盘边长y
    int bombsPlaced = 0;//记录有雷的格子数
    public int noBombCount = 0;//记录已翻开的格子数
    boolean gameOver = false;//游戏是否结束
    static int bomb_x=-1;//点中时 x坐标
    static int bomb_y=-1;//点中时 y坐标
    public GameContrl(int level,int BombCount) {//给主文件提供游戏控制的方法
    	
    	// Must run before initBox, which sizes the array from x and y.
    	levelSet(level);//设置游戏难度
        initBox();//初始化格子
        System.out.println("x,y="+x+","+y);
        // BombCount must lie in 1..x*y: createBomb writes slot 0 unconditionally and otherwise
        // keeps drawing until it finds an unused index.
        int[] randomBomb = createBomb(BombCount);//获取随机雷的位置
        for (int c = 0; c < BombCount; c++) {
            for (int i = 0; i < x; i++) {
                for (int j = 0; j < y; j++) {
                    // Cell (i,j) has index y*i+j; e.g. with x=30 and y=16, index 50 is (3,2). The
                    // indices are distinct, so bombsPlaced ends equal to BombCount.
                    if (y * i + j == randomBomb[c]) {
                        BoxArray[i][j].IsBomb = 1;
                        bombsPlaced++;
                        break;
                        
                    }
                }
            }
        }
    }

    void initBox() {//初始化所有格子的状态
        BoxArray = new Box[x][y];
        for (int i = 0; i < x; i++) {
            for (int j = 0; j < y; j++) {
                BoxArray[i][j] = new Box();
            }
        }
    }

    void levelSet(int level) {//设置游戏的等级和参数
        switch (level) {
            case 1:
                x = 9;
                y = 9;
                break;
            case 2:
                x = 16;
                y = 16;
                break;
            case 3:
                x = 30;
                y = 16;
                break;
        }
    }

    int[] createBomb(int BombCount) {//生成有雷格子的位置
        int[] randomBomb = new int[BombCount];
        int temp = 0;
        Random ran = new Random();
        randomBomb[0] = ran.nextInt(x * y);
        for (int i = 0; i < BombCount - 1; i++) {
            int count = -1;
            // Redraws until temp matches none of the i+1 indices chosen so far.
            while (count != 0) {
                count = 0;
                temp = ran.nextInt(x * y);
                for (int j = 0; j <= i; j++) {
                    if (randomBomb[j] == temp) {
                        count++;
                    }
                }
            }
            randomBomb[i + 1] = temp;
        }

        return randomBomb;
    }
    /**
     * The parameters shadow the size fields, hence this.x and this.y for the bounds checks.
     */
    void openBox(int x, int y) {//翻开x,y所在的单元格子
        // Only unopened (0) or question-mark (3) cells open; flagged and opened cells are skipped,
        // which also ends the recursion.
        if (BoxArray[x][y].BoxState == 0 || BoxArray[x][y].BoxState == 3) {
            BoxArray[x][y].BoxState = 1;
            if (BoxArray[x][y].IsBomb == 1) {
                gameOver = true;
                
            } else {
                noBombCount++;
            }
            BoxArray[x][y].BoxNumber = bombCount(x, y);
            // With no adjacent mines, every in-bounds neighbour is opened and recurses in turn;
            // the cell itself is already state 1, so revisiting it stops at once.
            if (bombCount(x, y) == 0) {
		for (int i = x - 1; i <= x + 1; i++) {
		    if (i >= 0 && i < this.x) {
			for (int j = y - 1; j <= y + 1; j++) {
			    if (j >= 0 && j < this.y) {
				openBox(i, j);
			    }
			}
		    }
		}
		return;
            }
        }
    }

    int bombCount(int x, int y) {//判断x,y所在单元格的雷的数目
        int count = 0;
        // Counts the 3x3 block including the cell itself, so a mine cell counts itself.
        for (int i = x - 1; i <= x + 1; i++) {
            if (i >= 0 && i < this.x) {
                for (int j = y - 1; j <= y + 1; j++) {
                    if (j >= 0 && j < this.y) {
                        count = (BoxArray[i][j].IsBomb == 1) ? count + 1 : count;
                    }
                }
            }
        }
        return count;
    }

    void updateToKnown(int bomb_x,int bomb_y) {//翻开游戏的雷局,标出插错的旗和点中的雷
    	for(int i = 0; i < x; i++) {          
           for(int j = 0; j < y; j++) {
		       if(BoxArray[i][j].BoxState == 1||BoxArray[i][j].BoxState == 2)
		       {
		    	   
		           // A flag on a safe cell becomes opened with the wrong-flag image 9, while
		           // unopened or question-mark mines are opened.
		           if(BoxArray[i][j].BoxState == 2&&BoxArray[i][j].IsBomb == 0)
		           {
		        	   BoxArray[i][j].BoxState=1;
		        	   BoxArray[i][j].BoxNumber=9;
		           }
		       }
		       else {	     	  
		    	   if(BoxArray[i][j].IsBomb == 1)
		    	   {
		    		   BoxArray[i][j].BoxState=1;
		    	   }
		       }      
           }
        } 
    	
    	// The cell passed in is marked as the mine that was hit (image 10).
    	BoxArray[bomb_x][bomb_y].BoxNumber=10;
    	BoxArray[bomb_x][bomb_y].IsBomb=1;
    	     	
    }
}
