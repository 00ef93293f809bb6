import java.util.ArrayList;

/**
 * King tracks its own square, so the board can find it without a scan.
 */
public class King extends Piece
{
    private int locR;        //keeps track of the position on the chess board
    private int locC;

    /**
     * Set by any changeLoc call and never cleared, so one move ends castling rights.
     */
    private boolean hasMoved = false;
    
    public King(int r, int c, boolean isWhite)
    {
        super(isWhite);
        locR = r;
        locC = c;
    } 

   /*
   * Determines if the piece threatens a square (without looking for blocking pieces)
   */
    public boolean isAttacking(int oldRow, int oldCol, int row, int col)
    {
        // A square holding a piece of the king's own colour is never counted as attacked by it.
        if (board.isOccupied(row, col) && board.getPiece(row, col).isWhite() == this.isWhite()){ return false; }
        if ((Math.abs(oldRow - row) <= 1) && (Math.abs(oldCol - col) <= 1)){
            return true;
        }
        return false;
    }
    /*
    * Method to check if a piece movement is a valid move
    * VALID MOVES: (1) move one space into an empty or opposite-colored space
    * (2) castle, as long as the king has never moved and there are no pieces in the way
    */
    public boolean validMove(int oldRow, int oldCol, int row, int col)
    {
        // The move is refused if the target holds the king's own colour or is attacked by the
        // other side.
        if (board.isOccupied(row, col) && board.getPiece(row, col).isWhite() == this.isWhite()){ return false;}
        
        if (board.isAttackedBy(row, col, !this.isWhite())) {return false;}
        
        //CHECK IF CASTLING AND CAN CASTLE
        if ((Math.abs(oldCol - col) == 2) && row == oldRow){
            if (!hasMoved){
                if (this.isWhite()){
                    if(col > oldCol){//right
                        // The kingside castle needs columns 5 and 6 empty. The queenside castle
                        // needs columns 1 to 3 empty.
                        if(board.isOccupied(7,5) || board.isOccupied(7, 6)){ return false; }
                        // The board carries out the castle, and its result decides the move.
                        return board.castle(true);
                    } else if (col < oldCol){//left
                        if(board.isOccupied(7,1) || board.isOccupied(7, 2) || board.isOccupied(7, 3)){ return false; }
                        return board.castle(false);
                    }
                } else {
                    if(col > oldCol){//right
                        if(board.isOccupied(0,5) || board.isOccupied(0, 6)){ return false; }
                        return board.castle(true);
                    } else if (col < oldCol){//left
                        if(board.isOccupied(0,1) || board.isOccupied(0, 2) || board.isOccupied(0, 3)){ return false; }
                        return board.castle(false);
                    }
                }
            } 
        }
        
        // A king that has already moved falls through to here, where a two-column move fails the
        // one-square test.
        if (!((Math.abs(oldRow - row) <= 1) && (Math.abs(oldCol - col) <= 1))){
            return false;
        }
        return true;
    }
    
    /*
    * Method that returns a list of squares that block a piece's destination square
    * (a king only moves one square, so nothing can block it)
    */
    public ArrayList<int[]> getBlockingSquares(int oldRow, int oldCol, int row, int col)
    {
        return new ArrayList<int[]>();
    }
    
    public void changeLoc(int r, int c)
    {
        hasMoved = true;
        this.locR = r;
        this.locC = c;
    }
    
    public int getLocR()
    {
        return this.locR;
    }
    
    public int getLocC()
    {
        return this.locC;
    }
    
    public String toString()
    {
        String color = ((isWhite()) ? "W" : "B");
        return color + "K"; 
    }
    
    public String symbol()
    {
        return (this.isWhite()) ? "\u2654" : "\u265A";
    }
}
