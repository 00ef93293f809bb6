/*
 * Base type for chess pieces: each holds its colour, and all share one static ChessBoard, created
 * by the first piece built while none is set, which the move checks query.
 */
import java.util.ArrayList;

public abstract class Piece {
   public static ChessBoard board;
   private boolean isWhite;
   public Piece(boolean white) {
      isWhite = white;
      if(board == null) board = new ChessBoard();
   }
   public int getVal() {
      return 0;
   }
   public boolean isWhite() {
      return isWhite;
   }
   public abstract boolean isAttacking(int oldRow, int oldCol, int row, int col);
   public abstract boolean validMove(int oldRow, int oldCol, int row, int col);
   public abstract ArrayList<int[]> getBlockingSquares(int oldRow, int oldCol, int row, int col);
   public abstract String symbol();
}
