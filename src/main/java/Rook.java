/*
 * Rook rules on the shared board: a move is valid along one row or one column when every square
 * strictly between is empty, attacks use the same test, and getBlockingSquares returns those
 * between squares.
 */
import java.util.ArrayList;

public class Rook extends Piece {
   public Rook(boolean isWhite) {
      super(isWhite);
   }

   @Override
   public int getVal() {
      return 50;
   }

   @Override
   public boolean isAttacking(int oldRow, int oldCol, int row, int col) {
      return validMove(oldRow, oldCol, row, col);
   }

   @Override
   public boolean validMove(int oldRow, int oldCol, int row, int col) {
      int direction;
      if (row == oldRow) {
         // Sign of the column change; from (0,0) to (0,3) it is +1, so (0,1) and (0,2) are checked
         // but not the target.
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
      }
      // Any move changing both row and column is rejected.
      return false;
   }

   @Override
   public ArrayList<int[]> getBlockingSquares(int oldRow, int oldCol, int row, int col) {
      // Mirrors validMove's walk but collects the squares instead of testing them; the list is
      // empty for adjacent or off-line targets.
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
      }
      return coords;
   }

   @Override
   public String toString() {
      String color = (isWhite()) ? "W" : "B";
      return color + "R";
   }

   @Override
   public String symbol() {
      return (isWhite()) ? "\u2656" : "\u265C"; 
   }

}
