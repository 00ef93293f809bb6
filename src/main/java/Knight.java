import java.util.ArrayList;

/**
 * Knight; its value of 30 matches the purchase cost in the help text.
 */
public class Knight extends Piece
{
    
    public Knight(boolean isWhite) 
    {
        super(isWhite);
    }
    
    public int getVal()
    {
        return 30;
    }
    
    /*
   * Determines if the piece threatens a square (without looking for blocking pieces)
   */
    public boolean isAttacking(int oldRow, int oldCol, int row, int col)
    {
        // A knight's attack pattern is its move pattern, and nothing can block it.
        return validMove(oldRow, oldCol, row, col);
    }
    
    /*
    * Method to check if a piece movement is a valid move
    * VALID MOVES: knight can go 1 up and 2 over, 2 up and 1 over, etc... 
    */
    public boolean validMove(int oldRow, int oldCol, int row, int col)
    {
        //move determined as 1 up or down and 2 left or right
        if (Math.abs(row - oldRow) == 1 && Math.abs(col - oldCol) == 2) return true;
        //move determined as 2 up or down and 1 left or right
        if (Math.abs(row - oldRow) == 2 && Math.abs(col - oldCol) == 1) return true;
        return false;
    }
    
    /*
    * Method that returns a list of squares that block a piece's destination square
    * (a knight jumps over pieces, so nothing can block it)
    */
    public ArrayList<int[]> getBlockingSquares(int oldRow, int oldCol, int row, int col)
    {
        return new ArrayList<int[]>();
    }
    
    public String toString()
    {
        String color = ((isWhite()) ? "W" : "B");
        return color + "N";   
    }
    
    public String symbol()
    {
        // Unicode white and black chess knight glyphs.
        return (this.isWhite()) ? "\u2658" : "\u265E";
    }
}
