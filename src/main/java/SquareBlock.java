/*
 * A yellow 2x2 piece that turning leaves unchanged: rotate() does nothing and getRotatedPoints()
 * returns the current points with zero offset; the constructor applies translate(1,0) once the
 * shape is set.
 */
import java.awt.Color;
import java.util.ArrayList;

public class SquareBlock extends Block {
   private ArrayList<int[]> shape;

   public SquareBlock() {
      super(Color.yellow);
      shape = new ArrayList<int[]>();
      int[] x = {0, 0};
      int[] y = {1, 0};
      int[] z = {0, 1};
      int[] w = {1, 1};
      shape.add(x);
      shape.add(y);
      shape.add(z);
      shape.add(w);
      setShape(shape);
      translate(1,0);
   }

   @Override
   public ArrayList<int[]> getRotatedPoints() {
      return getTranslatedPoints(0, 0);
   }

   @Override
   public void rotate() {
   }

   @Override
   public Block duplicate() {
      return new SquareBlock();
   }

}
