/*
 * Shows a key binding as readable text and keeps the location and key code it was built from;
 * getVal returns them in {location, key} order, and update replaces both together with the text.
 */
import java.awt.event.KeyEvent;

import javax.swing.JLabel;

class KeyLabel extends JLabel{
    public int key;
    public int loc;
       public KeyLabel(int loc, int key) 
       {
           super(getName(loc, key));
           this.key = key;
           this.loc = loc;
       }
       
       public void update(int loc, int key) {
           this.key = key;
           this.loc = loc;
           this.setText(getName(loc, key));
       }
       
       public int[] getVal(){
           return new int[] {loc, key};
       }

        private static String getName(int loc, int key)
        {
            String out = "";
            if (loc == KeyEvent.KEY_LOCATION_STANDARD || loc == KeyEvent.KEY_LOCATION_UNKNOWN) { out = ""; }
            else if (loc == KeyEvent.KEY_LOCATION_LEFT) { out = "Left "; }
            else if (loc == KeyEvent.KEY_LOCATION_RIGHT) { out = "Right "; }
            else if (loc == KeyEvent.KEY_LOCATION_NUMPAD) { out = "Numpad "; }
            
            // The first seven characters, NumPad-, are cut off, so with a numpad location the text
            // reads Numpad followed by the rest; any key whose text starts with Meta shows as
            // Command.
            if (KeyEvent.getKeyText(key).startsWith("NumPad-")) {
                out += KeyEvent.getKeyText(key).substring(7);
            } else if (KeyEvent.getKeyText(key).startsWith("Meta")){
                out += "Command";
            } else {
                out += KeyEvent.getKeyText(key);
            }
            return out;
        }
   }
