/*
 * A 15-pixel grid cell that is visible only while lit. on sets a lasting color, while tempOn and
 * shadow (gray) light it only until tempOff. The overridden repaint keeps visibility tied to the
 * two flags, so every state change calls it.
 */
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class Cell extends JPanel {

    private boolean isOn;
    private boolean tempOn;

    public Cell() {
        off();
        setSize(15,15);
        
        setBorder(BorderFactory.createLineBorder(Color.BLACK));
        
        repaint();
    }
    
    public Dimension preferredSize() {
        return new Dimension(15,15);
    }

    public void off() {
        // Only isOn is cleared, so a temporarily lit cell stays visible.
        setBackground(null);
        isOn = false;
        repaint();
    }

    public void on(Color c) {
        setBackground(c);
        isOn = true;
        repaint();
    }

    public void tempOn(Color c) {

        tempOn = true;
        setBackground(c);
        repaint();
    }

    public void shadow() {

        tempOn = true;
        setBackground(Color.gray);
        repaint();
    }

    public void tempOff() {

        tempOn = false;
        repaint();
    }

    public boolean isOn() {
        return isOn;
    }

    public void repaint() {
        // Shown whenever either flag is set.
        setVisible(isOn || tempOn);
        super.repaint();
    }
}
