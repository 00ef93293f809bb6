/*
 * Queen rules combining straight lines and diagonals: validMove requires every square strictly
 * between start and target to be empty, isAttacking reuses it, and getBlockingSquares lists those
 * same in-between squares.
 */
import java.util.ArrayList;

public class Queen extends Piece {
   public Queen(boolean isWhite) {
      super(isWhite);
   }
   
   @Override
   public int getVal() {
      return 90;
   }
   @Override
   public boolean isAttacking(int oldRow, int oldCol, int row, int col) {
      // Attacks follow the same path test, ignoring what stands on the target.
      return validMove(oldRow, oldCol, row, col);
   }

   @Override
   public boolean validMove(int oldRow, int oldCol, int row, int col) {
      int direction;
      if (row == oldRow) {
         // direction is the sign of the column change, +1 or -1, so the loop walks toward the
         // target and stops before reaching it.
         direction = (col - oldCol) / Math.abs(col - oldCol);
         for (int c = oldCol + direction; c != col; c += direction) {
            if (board.isOccupied(row, c)) return false;
         }
         return true;
      } else if (col == oldCol) {
         direction = (row - oldRow) / Math.abs(row - oldRow);
         for (int r = oldRow + direction; r != row; r += direction) {
            if (board.isOccupied(r, col)) return false;
         }
         return true;
      } else if(oldCol - col != 0 && Math.abs((double) (oldRow - row) / (oldCol - col)) == 1) {
         int directionC = (col - oldCol) / Math.abs(col - oldCol);
         int directionR = (row - oldRow) / Math.abs(row - oldRow);
         // From (7,3) to (4,0) both steps are -1, so (6,2) and (5,1) are checked; the target
         // square itself is not checked here.
         for(int r = oldRow + directionR, c = oldCol + directionC; r != row && c != col; r += directionR, c += directionC) if(board.isOccupied(r,c)) return false;
         return true;
      } 
      return false;
   }

   @Override
   public ArrayList<int[]> getBlockingSquares(int oldRow, int oldCol, int row, int col) {
      // Returns an empty list for adjacent targets and for moves off any line.
      ArrayList<int[]> coords = new ArrayList<int[]>();
      int direction;
      if (row == oldRow) {
         direction = (col - oldCol) / Math.abs(col - oldCol);
         for (int c = oldCol + direction; c != col; c += direction) {
            int[] square = {row, c};
            coords.add(square);
         }
         return coords;
      } else if (col == oldCol) {
         direction = (row - oldRow) / Math.abs(row - oldRow);
         for (int r = oldRow + direction; r != row; r += direction) {
            int[] square = {r, col};
            coords.add(square);
         }
         return coords;
      } else if(oldCol - col != 0 && Math.abs((double) (oldRow - row) / (oldCol - col)) == 1) {
         int directionC = (col - oldCol) / Math.abs(col - oldCol);
         int directionR = (row - oldRow) / Math.abs(row - oldRow);
         for(int r = oldRow + directionR, c = oldCol + directionC; r != row && c != col; r += directionR, c += directionC) {
            int[] square = {r, c};
            coords.add(square);
         }
         return coords;
      } 
      return coords;
   }

   @Override
   public String toString() {
      String color = (isWhite()) ? "W" : "B";
      return color + "Q";
   }
   @Override
   public String symbol() {
      return (isWhite()) ? "\u2655" : "\u265B"; 
   }
}
