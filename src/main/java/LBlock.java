/*
 * A blue four-cell piece in a 3x3 box; rotate() turns it a quarter turn in place about cell {1,1},
 * and getRotatedPoints() gives the turned cells at the block's position.
 */
import java.awt.Color;
import java.util.ArrayList;

public class LBlock extends Block {

   private ArrayList<int[]> shape;

   public LBlock() {
      super(Color.blue);
      shape = new ArrayList<int[]>();
      int[] x = {0, 0};
      int[] y = {1, 0};
      int[] z = {1, 1};
      int[] w = {1, 2};
      shape.add(x);
      shape.add(y);
      shape.add(z);
      shape.add(w);
      setShape(shape);
   }

   @Override
   public ArrayList<int[]> getRotatedPoints() {
      ArrayList<int[]> list = new ArrayList<int[]>();
      for(int[] i : shape) {
         int[] loc = {i[1]+getY(), 2-i[0]+getX()};
         list.add(loc);
      }
      return list;
   }

   @Override
   public void rotate() {
      int temp;
      for(int[] i : shape) {
         temp = i[0];
         i[0] = i[1];
         // Applying this four times restores each cell: {0,0} goes to {0,2}, {2,2}, {2,0}, then
         // back to {0,0}.
         i[1] = 2 - temp;
      }
   }

   @Override
   public Block duplicate() {
      return new LBlock();
   }
   
}
