/*
 * A 40x40 Swing panel showing one chess piece's glyph; the constructor taking a Piece also turns
 * on a small value label drawn from getVal() in the lower-left corner.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class Square extends JPanel {

   private Piece piece;
   private boolean showPrice = false;

   public Square() {
      super();
      setBorder(BorderFactory.createLineBorder(Color.BLACK));
   }
   public Square(Piece piece) {
      super();
      setBorder(BorderFactory.createLineBorder(Color.BLACK));
      set(piece);
      // Only this constructor enables the value label, so squares built empty never draw it.
      showPrice = true;
   }
   public Piece piece() {
      return piece;
   }

   public void set(Piece piece) {
      this.piece = piece;
   }
   public void setSelected(boolean selected) {
      // Selection swaps in a thick yellow border; deselecting restores the thin black one.
      if(selected) 
         setBorder(BorderFactory.createLineBorder(Color.YELLOW, 5));
      else
         setBorder(BorderFactory.createLineBorder(Color.BLACK));
   }

   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      // Removes any child components, then paints the glyph at 35 points with its baseline at 32.
      removeAll();
      g.setFont(new Font(null, Font.PLAIN, 35));
      if(piece != null) 
         g.drawString(piece.symbol(),2,32);
      if(showPrice) {
         g.setFont(new Font("Times", Font.BOLD, 15));
         g.setColor(Color.white);
         g.fillRect(0,23,20,17);
         g.setColor(Color.black);
         g.drawRect(0,23,20,17);
         g.drawString(piece.getVal()  + "", 3, 37);
      }
   }

   public Dimension getPreferredSize() {
      return new Dimension(40,40);
   }
}
