/*
 * A cyan straight piece of four cells in a 4x4 box, turned a quarter turn in place with 3 minus
 * the old first value as the new second coordinate.
 */
import java.awt.Color;
import java.util.ArrayList;

public class LineBlock extends Block {

   private ArrayList<int[]> shape;

   public LineBlock() {
      super(Color.cyan);
      shape = new ArrayList<int[]>();
      int[] x = {1,0};
      int[] y = {1,1};
      int[] z = {1,2};
      int[] w = {1,3};
      translate(0,-1);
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
         // Uses 3 rather than 2 to fit the 4x4 box: the row {1,0} to {1,3} previews as the column
         // {0,2} to {3,2} before getY() and getX() are added.
         int[] loc = {i[1]+getY(), 3-i[0]+getX()};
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
         i[1] = 3 - temp;
      }
   }

   @Override
   public Block duplicate() {
      return new LineBlock();
   }

}
