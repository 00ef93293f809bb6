/*
 * Holds a falling Tetris piece as a list of {row, col} offsets plus a position and a color, while
 * subclasses supply rotation and copying. A new block starts at row 0, two columns left of
 * Tetris.center.
 */
import java.awt.Color;
import java.util.ArrayList;

public abstract class Block {
	
	private ArrayList<int[]> shape;
	private Color color;
	private int posX;
	private int posY;
	
	public Block(Color c) {
		posX = Tetris.center-2;
		posY = 0; 
		color = c;
	}
	
	/**
	 * The list is kept by reference, and getShape returns that same list.
	 */
	public void setShape(ArrayList<int[]> s) {
		shape = s;
	}
	
	public ArrayList<int[]> getShape() {
		return shape;
	}
	
	// Shape points offset by the block position plus (x, y), as {row, col}.
	public ArrayList<int[]> getTranslatedPoints(int x, int y) {
		ArrayList<int[]> list = new ArrayList<int[]>();
		for(int[] coord : shape) {
			// x shifts columns and y shifts rows, reversed from the {row, col} order.
			int[] newCoord = {coord[0]+y+posY, coord[1]+x+posX};
			list.add(newCoord);
		}
		return list;
	}
	
	public void translate(int x, int y) {
		posY += y;
		posX += x;
	}
	
	public abstract ArrayList<int[]> getRotatedPoints();
	public abstract void rotate();
	public abstract Block duplicate();
	
	public Color color() {
		return color;
	}
	
	public int getX() {
		return posX;
	}
	
	public int getY() {
		return posY;
	}
}
