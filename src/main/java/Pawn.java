/*
 * Pawn movement rules checked against the board shared through Piece.board: white advances toward
 * lower row numbers and black toward higher, capturing one step diagonally forward, with en
 * passant decided by the board.
 */
import java.util.ArrayList;

public class Pawn extends Piece {
   public Pawn(boolean isWhite) {
      super(isWhite);
   }

   @Override
   public boolean isAttacking(int oldRow, int oldCol, int row, int col) {
      if(Math.abs(col - oldCol) != 1) return false;
      if(isWhite() && oldRow - row != 1) return false;
      if(!isWhite() && row - oldRow != 1) return false;
      return true;
   }

   @Override
   public boolean validMove(int oldRow, int oldCol, int row, int col) {
      // An occupied target can only be taken by a one-step diagonal forward move.
      if(board.isOccupied(row,col)) {
         if(Math.abs(col - oldCol) != 1) return false;
         if(isWhite() && oldRow - row != 1) return false;
         if(!isWhite() && row - oldRow != 1) return false;
      } else {
         if(Math.abs(col - oldCol) == 1) {
            if(board.isOccupied(row,col)) return false;
            if(isWhite() && oldRow - row != 1) return false;
            if(!isWhite() && row - oldRow != 1) return false;
            // A diagonal step onto an empty square is legal only when the board allows an en
            // passant capture.
            return board.enPassant(oldRow, oldCol, row, col);
         } else {
            if(col != oldCol) return false;
            if(isWhite()) {
               if(oldRow - row > 2 || oldRow - row < 1) return false;
               // A double step, such as row 6 to row 4, needs the pawn on its starting row and the
               // skipped square empty; the destination is already known to be empty.
               if(oldRow - row == 2 && (oldRow != 6 || board.isOccupied(oldRow - 1, col))) return false;
            } else {
               if(row - oldRow > 2 || row - oldRow < 1) return false;
               if(row - oldRow == 2 && (oldRow != 1 || board.isOccupied(oldRow + 1, col))) return false;
            }
         }
      }
      return true;
   }

   @Override
   public ArrayList<int[]> getBlockingSquares(int oldRow, int oldCol, int row, int col) {
      // Attacks are single diagonal steps, so no square lies between to block.
      return new ArrayList<int[]>();
   }

   @Override
   public String toString() {
      String color = (isWhite()) ? "W" : "B";
      return color + "P";
   }

   @Override
   public String symbol() {
      return (isWhite()) ? "\u2659" : "\u265F"; 
   }

}
