import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * This is the class that runs the tetris game, it instantiates and runs all the pieces to work properly.  It has a Timer, so that the ticks 
 * can be counted down and have events fired to make the blocks fall.  A 2D array of Cells is instantiated here, and 
 * one JPanel is used to display the cells.  
 * 
 * There is also a Block instance variable and a next Block instance variable. 
 * 
 */

public class Tetris extends JComponent  {
	public Board board;
	private JPanel panel;

	private Cell[][] array;

	private Block active, next;
	private boolean whiteTP = false;
	
	public static int  center;
	
	private int interval = 360;
	private Timer timer;
	
	private int whiteScore = 0, blackScore = 0;
	
	private boolean isPaused = true, shadow = true;
	
	
	/**
	 * It starts the timer and repaints the screen
	 */
	public Tetris()
	{
		
		//SETS up a new timer
		timer = new Timer(interval, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tick();
			}
		});
		// isPaused starts true, so ticks fired before unPause() do nothing and never touch the
		// grid while it is being built.
		timer.start();	
		makeNext();
		
		array = new Cell[22][16];
		// The grid is 22 rows by 16 columns, so center is 8. It is static, so the last Tetris
		// constructed sets it for every instance.
		center = array[0].length / 2;
		
		for (int i = 0; i < array.length; i++)
			for (int j = 0; j < array[0].length; j++)
				array[i][j] = new Cell();

		panel = new JPanel();
		panel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		panel.setSize(new Dimension(array[0].length * 15, array.length * 15 + 15));
		panel.setLayout(new GridLayout(array.length, array[0].length));
		panel.setBackground(Color.LIGHT_GRAY);
		panel.setVisible(true);
		add(panel);
		redrawPanel();
		repaint();
	}
	
	/**
	 * This starts the game, the timer begins to count.
	 * 
	 * @return - it will be true if the game was previously paused
	 */
	public boolean unPause()
	{
		if (isPaused)
		{
			isPaused = false;
			return true;
		}
		
		return false;	
	}
	
	/**
	 * It pauses the game 
	 */
	public void pause()
	{
		isPaused = true;
	}

	
	/**
	 * it is a timer event, it makes a new block when one gets to the bottom of the board, it also forces the active block to fall another line 
	 * by repainting, this will force the active block to drop by one line.
	 */
	public void tick()
	{
		if (isPaused)
			return;
		
		//If the next position is still legal on the board
		if (active != null && isLegal(active.getTranslatedPoints(0, 1))) 
			active.translate(0, 1);
		else 
			newBlock();
		repaint();
	}	
	
	/**
	 * It does all of the key events that can happen with the Tetris game.  It moves the active block left right up or down as well as performing the action
	 * 
	 * if the action key is pressed.  
	 * 
	 * @param e - this is the KeyEvent passed in
	 */
	public void doKeyEvent(KeyEvent e)
	{		
		if (active == null)
			return;
		
		// Only one action runs per key. A blocked move does nothing, while the action key always
		// hard-drops.
		if (Game.isRight(e, whiteTP) && isLegal(active.getTranslatedPoints(1, 0)))
			active.translate(1, 0);
		else if (Game.isLeft(e, whiteTP) && isLegal(active.getTranslatedPoints(-1, 0)))
			active.translate(-1, 0);
		else if (Game.isDown(e, whiteTP) && isLegal(active.getTranslatedPoints(0, 1)))
			active.translate (0, 1);
		else if (Game.isUp(e, whiteTP) && isLegal(active.getRotatedPoints()))
			active.rotate();
		
		else if (Game.isAction(e, whiteTP))
			hardDrop();
		
		repaint();		
	}
	
	
	/**
	 * It moves a block down from wherever it currently is to as far down as it can.  It does this by translating the active block down 
	 * one line at a time as long as that is legal.  Then it "lands the block" by making a new block
	 */
	private void hardDrop()
	{
		while (isLegal(active.getTranslatedPoints(0, 1)))
			active.translate(0, 1);	
		// The block lands at once instead of waiting for the next tick.
		newBlock();
	}


	/**
	 * This looks at the board to see if coords is a legal set of coordinates in the grid or if it is out of bounds or on a filled cell.  If so then it returns false.
	 * 
	 * @param coords - a list of coordinates, each an int[] 
	 * 
	 * @return - boolean: if the coordinates would be legal
	 */
	private boolean isLegal(ArrayList<int[]> coords)
	{
		for (int[] coord : coords)			
			if (coord[0] < 0 || coord[0] > array.length - 1 || coord[1] < 0 || coord[1] > array[0].length - 1 || array[coord[0]][coord[1]].isOn())
				return false;
		return true;
	}


	/**
	 * This repaints the screen and puts and off cells over all of the cells and then shows the active block over that.  
	 * The active block is only drawn if it is not null, so it checks for that first.
	 */
	public void repaint()
	{
		// Full rows are cleared on every repaint, before drawing. The active block is therefore
		// never drawn over a row that is about to disappear.
		clearLines();
		if (whiteTP)		
			setLayout(new FlowLayout(FlowLayout.RIGHT));		
		else		
			setLayout(new FlowLayout(FlowLayout.LEFT));	
		// tempOff wipes the previous frame's drawing of the active block so it can be redrawn at
		// its current position.
		for (Cell[] r : array)
			for (Cell c : r)
				c.tempOff();

		if (active != null)
		{		
			int translateY;
			// The empty-bodied loop counts how many rows the block could still fall. That count
			// places the shadow on its landing row.
			for (translateY = 0; isLegal(active.getTranslatedPoints(0, translateY + 1)); translateY++);

			ArrayList<int[]> coords = active.getTranslatedPoints(0, 0);
			for (int[] coord : coords)
			{
				if (shadow)
					array[coord[0] + translateY][coord[1]].shadow();
				if (coord[0] >= 0)
					array[coord[0]][coord[1]].tempOn(active.color());				
			}
		}	
		super.repaint();
	}


	/**
	 * This is a helper method that checks for filled lines and then adds to the score if a line is cleared.  The current player's score 
	 * goes up by 5 for each cleared line.  
	 */
	private void clearLines()
	{
		int lines = 0;
		for (int row = array.length - 1; row >= 0; row--)
		{
			if (fullLine(row))
			{
				lines++;
				for (int r = row; r > 0; r--)
					for (int col = 0; col < array[0].length; col++)					
						array[r][col] = array[r - 1][col];
				for (int col = 0; col < array[0].length; col++)					
					array[0][col] = new Cell();
				// The rows above have moved down into this one, so it is checked again.
				row++;
			}
		}
		if (lines > 0)
		{
			if (whiteTP)
				whiteScore += 5 * lines;
			else
				blackScore += 5 * lines;
			redrawPanel();
			board.repaint();
		}
	}

	/**
	 * This removes everything from the panel but leaves it there, then it redraws all of the cells on the array in the  
	 * panel
	 */
	private void redrawPanel()
	{
		panel.removeAll();
		for (Cell[] r : array)
		{
			for (Cell c : r)
			{
				panel.add(c);
			}	
		}
	}

	/**
	 * it checks if the line is full
	 * 
	 * @param row - this is the row it will check for all of the spots are taken
	 * 
	 * @return - it returns true if all the cells are full
	 */
	private boolean fullLine(int row)
	{		
		for (int col = 0; col < array[0].length; col++)
			if (!array[row][col].isOn())
				return false;
		return true;
	}

	/**
	 * This generates a random int between 0 and 6 which determines what type of block is going to be generated.
	 * If board is not null the board will be repainted to show the next block.
	 */
	private void makeNext()
	{
		// Math.random() is below 1.0, so rand is 0 to 6 and exactly one branch below assigns next.
		int rand = (int)(Math.random() * 7.0);
		
		if (rand == 0)
			next = new LineBlock();
		if (rand == 1)
			next =  new SquigleBlock();
		if (rand == 2)
			next = new Squigle2Block();
		if (rand == 3)
			next = new LBlock();
		if (rand == 4)
			next = new L2Block();
		if (rand == 5)
			next = new SquareBlock();
		if (rand == 6)
			next = new TBlock();
		
		if (board != null)
			board.repaint();
	}	
	
	
	/**
	 * It makes a new block at the top of the board, it does this by looking at what the next block is, then duplicates that
	 * each time.  Then it makes a new block to be next.
	 * 
	 * if the block cannot be legally placed at the top of the panel, the other player gets 15 points and the board is cleared
	 */
	private void newBlock()
	{
		if (active != null)
		{
			ArrayList<int[]> points = active.getTranslatedPoints(0, 0);
			// The landing block is stamped permanently into the grid before the next one becomes
			// active.
			for (int[] point : points)
				array[point[0]][point[1]].on(active.color());
		}
		
		// The active block is a copy, so the preview object in next is never moved.
		active = next.duplicate();

		// If the new block cannot fit where it spawns, the other player scores 15 and the grid is
		// emptied. The new block stays active and falls on the empty board.
		if (!isLegal(active.getTranslatedPoints(0, 0)))
		{
			if (whiteTP)
				blackScore += 15;
			else
				whiteScore += 15;
			
			for (Cell[] r : array)
				for (Cell c : r)
					c.off();
			board.repaint();
		}
			
			
		
		makeNext();		
	}


	/**
	 * It returns the next block as a double Array of Cells so it can be displayed by the get next block Cell[][].
	 * 
	 * @return - Cell[][] representation of the next block
	 */
	public Cell[][] getNext()
	{
		ArrayList<int[]> shape = next.getShape();
		Cell[][] ans = new Cell[3][4];
		for (int i = 0; i < 3; i++)		
			for (int j = 0; j < 4; j++)
				ans[i][j] = new Cell();		

		// The preview is 3 rows by 4 columns. With whiteTP, shapes other than LineBlock shift one
		// column right, so their columns must stay within 0 to 2.
		for (int [] coord : shape)
			if (whiteTP && !(next instanceof LineBlock))
				ans[coord[0]][coord[1] + 1].on(next.color());
			else
				ans[coord[0]][coord[1]].on(next.color());
		return ans;
	}

	/**
	 * It returns the score for the correct player
	 * 
	 * @param white - true if it wants to know the score for the white player
	 * 
	 * @return returns the chosen players score
	 */
	public int getScore(boolean white)
	{
		return white ? whiteScore : blackScore;
	}

	
	/**
	 * This is a special method that allows for this game to be penalized.
	 *  If the penalty is negative it boosts their score by the negative value
	 * 
	 * @param white - the color of the person
	 * @param sub - the amount of the penalty
	 * 
	 * @return true if it succeeded in being able to pay the penalty
	 */
	public boolean dockScore(boolean white, int sub )
	{
		// A negative penalty always succeeds and adds its magnitude. A positive one succeeds only
		// if the score covers it: with a score of 10 and sub 15, it returns false and nothing
		// changes.
		if (white && sub < 0)
		{
			whiteScore -= sub;
			return true;
		}else if (!white && sub < 0)
		{
			blackScore -= sub;
			return true;
		}else if (white && whiteScore >= sub)
		{
			whiteScore -= sub;
			return true;
		}
		else if (!white && blackScore >= sub)
		{
			blackScore -= sub;
			return true;
		}
			
		return false;
	}
	
	/**
	 * if it is true then it selects the white player as the correct player and then controls will be switched
	 * 
	 * @param white - whether or not the person wants to change to controlling the white block
	 */
	public void setTP(boolean white) 
	{
		whiteTP = white;
	}
	/**
	 * turns the shadow off if it is on, turns it on if it is off, and displays it (or not) to the screen
	 */
	public void toggleShadow()
	{
		shadow = !shadow;
		repaint();
	}
	
	/**
	 * it sets the difficulty of the Tetris from 1-10, the blocks fall quickly at 10, and the blocks will fall more slowly
	 * 
	 * at 1; values outside that range are ignored
	 * 
	 * @param d - an integer from 1-10 inclusive
	 */
	public void setDifficulty(int d)
	{		
		if (d > 10 || d < 1)		
			return;		
		
		d = 10 -d;
		
		// d = 1 gives a 510 ms delay and d = 10 gives 240 ms. The starting interval of 360 equals
		// difficulty 6.
		interval =  30 * d + 240 ;
		timer.setDelay(interval);
		
	}
	
	/**
	 * this returns the level of difficulty of the game
	 * 
	 * @return getDifficulty an integer between 1 and 10 inclusive
	 */
	public int getDifficulty()
	{
		// This inverts setDifficulty: 360 gives (360 - 240) / 30 = 4, so the level is 6.
		int d = (interval - 240 ) / 30;
		return 10 - d;
	}
	
	/**
	 * it returns the desired size of the tetris board
	 */
	public Dimension getPreferredSize()
	{
		// Cells are 15 px, so this is 16 * 15 + 20 = 260 wide and 22 * 15 + 10 = 340 high.
		return new Dimension(array[0].length * 15 + 20, array.length * 15 + 10);
	}

}
