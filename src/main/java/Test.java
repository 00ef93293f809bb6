/*
 * Console driver that reads moves such as e2e4 until the board reports mate, converting each to
 * row and column indices for ChessBoard.move.
 */
import java.util.Scanner;

public class Test {
   public static void main(String[] args) {
      Scanner scan = new Scanner(System.in);
      boolean did = true;
      ChessBoard b = new ChessBoard();
      while(!b.isMate()) {
         if(did) {
            System.out.println(b.toPlay());
            System.out.println(b.toString());
         }
         String move = scan.next();
         // Commas are removed, so e2,e4 is read as e2e4.
         while(move.indexOf(",") != -1) {
            move = move.substring(0,move.indexOf(",")) + move.substring(move.indexOf(",") + 1);
         } 
         if(move.length() != 4 || !Character.isLetter(move.charAt(0)) || !Character.isDigit(move.charAt(1)) || !Character.isLetter(move.charAt(2)) || !Character.isDigit(move.charAt(3))) continue;

         // getNumericValue maps letters from 10 onward, so a gives column 0; row is 8 minus the
         // digit, so e2 becomes row 6.
         int oldCol = Character.getNumericValue(move.charAt(0)) - 10;
         int oldRow = 8 - Integer.valueOf(move.substring(1,2));
         int col = Character.getNumericValue(move.charAt(2)) - 10;
         int row = 8 - Integer.valueOf(move.substring(3,4));
         did = b.move(oldRow, oldCol, row, col, false);
      }
      System.out.println("Done!");
      System.out.println(b);
   }
}
