/*
 * A magenta four-cell piece, three cells along one line with one beside the middle, in a 3x3 box
 * turned about {1,1}.
 */
import java.awt.Color;
import java.util.ArrayList;

public class TBlock extends Block {

   private ArrayList<int[]> shape;

   public TBlock() {
      super(Color.magenta);
      shape = new ArrayList<int[]>();

      int[] x = {0, 1};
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
         // The middle cell {1,1} stays put while {0,1} previews as {1,2}, before getY() and getX()
         // are added.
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
         i[1] = 2 - temp;
      }

   }

   @Override
   public Block duplicate() {
      return new TBlock();
   }

}
