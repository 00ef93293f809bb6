/*
 * A chess piece worth 30 that moves and attacks only along diagonals. A move is legal when the row
 * and column distances are equal and nonzero, and every square strictly between the two ends is
 * empty on the board it inherits. getBlockingSquares walks the same path to list those in-between
 * squares.
 */
import java.util.ArrayList;

public class Bishop extends Piece {

	public Bishop(boolean isWhite) {
		super(isWhite);
	}

	@Override
	public int getVal() {
		return 30;
	}

	@Override
	public boolean isAttacking(int oldRow, int oldCol, int row, int col) {
		return validMove(oldRow, oldCol, row, col);
	}

	@Override
	public boolean validMove(int oldRow, int oldCol, int row, int col) {
		// The nonzero column difference guards the division. The ratio is exactly 1.0 only on a
		// diagonal: from (2,2) to (5,5) it is |-3/-3| = 1.
		if(oldCol-col != 0 && Math.abs((double)(oldRow-row)/(oldCol-col)) == 1.0) {
			int directionC = (col-oldCol)/Math.abs(col-oldCol);
			int directionR = (row-oldRow)/Math.abs(row-oldRow);
			int c = oldCol + directionC;
			// Only squares strictly between the ends are tested, never the target. From (2,2) to
			// (5,5), the loop checks (3,3) and (4,4).
			for(int r = oldRow + directionR; (r != row && c != col); r += directionR, c += directionC) {
				if(board.isOccupied(r, c))
					return false;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public ArrayList<int[]> getBlockingSquares(int oldRow, int oldCol, int row, int col) {
		ArrayList<int[]> coords = new ArrayList<int[]>();
		// Returns an empty list for a non-diagonal target or an adjacent diagonal square.
		if(oldCol-col != 0 && Math.abs((double)(oldRow-row)/(oldCol-col)) == 1.0) {
			int directionC = (col-oldCol)/Math.abs(col-oldCol);
			int directionR = (row-oldRow)/Math.abs(row-oldRow);
			int c = oldCol + directionC;
			for(int r = oldRow + directionR; (r != row && c != col); r += directionR, c += directionC) {
				int[] point = {r, c};
				coords.add(point);
			}
			return coords;
		} else {
			return coords;
		}
	}

	@Override
	public String toString() {
		String color = isWhite() ? "W" : "B";
		return color + "B";
	}
	@Override
	public String symbol() {
		return isWhite() ? "\u2657" : "\u265d";
	}
}
