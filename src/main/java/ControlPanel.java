/*
 * Lets players rebind thirteen game keys: one row per action with a caption, a KeyLabel showing
 * its key, and a "Change" button. Pressing a button blanks that label, saves its old text in temp,
 * and makes it the active label; the next key pressed on the panel is stored in it with its key
 * location and code, and the active label is cleared. A label left blank gets its saved text back
 * when another button is pressed. getCodes gathers all bindings as location and code pairs, and
 * checkCodes rejects conflicting ones.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*A simple panel to determine controls for the game. It works with the
 * KeyLabel class as well.
 */
public class ControlPanel extends JPanel{

	//The temporary text field used to hold a label's previous text, as well as
	//the label that is currently active (accepting key presses).
	final JLabelWrapper activeLabel= new JLabelWrapper();
	/**
	 * Holds text only and is not added to the panel.
	 */
	final JTextField temp = new JTextField();

	//The KeyLabel objects that will display (or previously displayed) key
	//presses.
	private final KeyLabel wUp,wDown,wLeft,wRight,wAction,wPurchase;
	private final KeyLabel bUp,bDown,bLeft,bRight,bAction,bPurchase;
	private final KeyLabel pause;
	
	
	
	     public ControlPanel(){
	    	 // The panel must hold focus to get key presses; turning off focus traversal keys
	    	 // delivers Tab as a key press so it can be bound.
	    	 this.setFocusable(true);
	    	this.setFocusTraversalKeysEnabled(false);
	         wUp = new KeyLabel(Game.WHITE_UP_LOC,Game.WHITE_UP);
	         wDown = new KeyLabel(Game.WHITE_DOWN_LOC,Game.WHITE_DOWN);
	         wLeft = new KeyLabel(Game.WHITE_LEFT_LOC,Game.WHITE_LEFT);
	         wRight = new KeyLabel(Game.WHITE_RIGHT_LOC,Game.WHITE_RIGHT);	
	         wAction = new KeyLabel(Game.WHITE_ACTION_LOC,Game.WHITE_ACTION);
	         wPurchase = new KeyLabel(Game.WHITE_PURCHASE_LOC,Game.WHITE_PURCHASE);
	         bUp = new KeyLabel(Game.BLACK_UP_LOC,Game.BLACK_UP);
	         bDown = new KeyLabel(Game.BLACK_DOWN_LOC,Game.BLACK_DOWN);
	         bLeft = new KeyLabel(Game.BLACK_LEFT_LOC,Game.BLACK_LEFT);
	         bRight = new KeyLabel(Game.BLACK_RIGHT_LOC,Game.BLACK_RIGHT);
	         bAction = new KeyLabel(Game.BLACK_ACTION_LOC,Game.BLACK_ACTION);
	         bPurchase = new KeyLabel(Game.BLACK_PURCHASE_LOC,Game.BLACK_PURCHASE);
	         pause = new KeyLabel(Game.PAUSE_LOC,Game.PAUSE);
	         JButton wUpButton = new JButton("Change");
	         JButton wDownButton = new JButton("Change");
	         JButton wLeftButton = new JButton("Change");
	         JButton wRightButton = new JButton("Change");	
	         JButton wActionButton = new JButton("Change");
	         JButton wPurchaseButton = new JButton("Change");
	         JButton bUpButton = new JButton("Change");
	         JButton bDownButton = new JButton("Change");
	         JButton bLeftButton = new JButton("Change");
	         JButton bRightButton = new JButton("Change");
	         JButton bActionButton = new JButton("Change");
	         JButton bPurchaseButton = new JButton("Change");
	         JButton pauseButton = new JButton("Change");
	         
	         // Buttons that cannot take focus leave it on the panel after a click, so the next key
	         // press reaches the panel's listener.
	         wUpButton.setFocusable(false);
	         wDownButton.setFocusable(false);
	         wLeftButton.setFocusable(false);
	         wRightButton.setFocusable(false);
	         wActionButton.setFocusable(false);
	         wPurchaseButton.setFocusable(false);
	         bUpButton.setFocusable(false);
	         bDownButton.setFocusable(false);
	         bLeftButton.setFocusable(false);
	         bRightButton.setFocusable(false);
	         bActionButton.setFocusable(false);
	         bPurchaseButton.setFocusable(false);
	         pauseButton.setFocusable(false);
	         
	         this.addListener(wUpButton,wUp);
	         this.addListener(wDownButton,wDown);
	     	this.addListener(wRightButton,wRight);
	     	this.addListener(wLeftButton,wLeft);	
	     	this.addListener(wActionButton,wAction);
	     	this.addListener(wPurchaseButton,wPurchase);
	     	this.addListener(bUpButton,bUp);
	     	this.addListener(bDownButton,bDown);
	     	this.addListener(bRightButton,bRight);
	     	this.addListener(bLeftButton,bLeft);	
	     	this.addListener(bActionButton,bAction);
	     	this.addListener(bPurchaseButton,bPurchase);
	     	this.addListener(pauseButton,pause);
	     	
	        this.addKeyListener(new KeyAdapter(){

	   		    public void keyPressed(KeyEvent e){
	   		    	if (activeLabel.l==null)
	   		    		return;
	   		    	// Passing the location keeps left and right variants of a key, such as the two
	   		    	// Shift keys, distinct.
	   		    	activeLabel.l.update(e.getKeyLocation(),e.getKeyCode());
	   		      	activeLabel.l=null;
	   		      	
	   			}

	   		});
	     	// Thirteen rows of three cells, with 30 pixels between columns.
	     	this.setLayout(new GridLayout(13,3,30,0));
			this.add(new JLabel("White Up"));
			this.add(wUp);
			this.add(wUpButton);
			this.add(new JLabel("White Down"));
			this.add(wDown);
			this.add(wDownButton);
			this.add(new JLabel("White Left"));
			this.add(wLeft);
			this.add(wLeftButton);
			this.add(new JLabel("White Right"));
			this.add(wRight);
			this.add(wRightButton);
			this.add(new JLabel("White Action"));
			this.add(wAction);
			this.add(wActionButton);
			this.add(new JLabel("White Purchase"));
			this.add(wPurchase);
			this.add(wPurchaseButton);
			this.add(new JLabel("Black Up"));
			this.add(bUp);
			this.add(bUpButton);
			this.add(new JLabel("Black Down"));
			this.add(bDown);
			this.add(bDownButton);
			this.add(new JLabel("Black Left"));
			this.add(bLeft);
			this.add(bLeftButton);
			this.add(new JLabel("Black Right"));
			this.add(bRight);
			this.add(bRightButton);
			this.add(new JLabel("Black Action"));
			this.add(bAction);
			this.add(bActionButton);
			this.add(new JLabel("Black Purchase"));
			this.add(bPurchase);
			this.add(bPurchaseButton);
			this.add(new JLabel("Pause"));
			this.add(pause);
			this.add(pauseButton);
	     	 	
	     }
	     
	     public void addListener(JButton b,final KeyLabel myLabel){
	    		b.addActionListener(new ActionListener(){

	    			@Override
	    			public void actionPerformed(ActionEvent e) {
	    		    	
	    		    	// A label still blank from an earlier Change click gets its text back
	    		    	// before temp is overwritten.
	    		    	if(activeLabel.l!=null&&activeLabel.l.getText().equals(""))
	    		    		activeLabel.l.setText(temp.getText());
	    		    	
	    		    	temp.setText(myLabel.getText());
	    		    	myLabel.setText("");
	    		    	activeLabel.l=myLabel;

	    			}
	    			
	    		});
	     }

		/**
		 * The order is fixed: Black left, right, up, down, action, White left, right, up, down,
		 * action, pause, then Black and White purchase at indexes 11 and 12; each pair is read as
		 * location then key code.
		 */
		public int[][] getCodes(){
			return new int[][] {bLeft.getVal(),bRight.getVal(),bUp.getVal(),
					bDown.getVal(),bAction.getVal(),wLeft.getVal(),wRight.getVal(),wUp.getVal(),wDown.getVal(),wAction.getVal(),pause.getVal(),bPurchase.getVal(),wPurchase.getVal()};
		}
		
		public boolean checkCodes() {
			int[][] codes=getCodes();
			// No one of the first eleven bindings may match either purchase key.
			for (int i = 0; i < codes.length-2; i++) {
				if(sameCode(codes[i][0],codes[i][1],wPurchase.getVal()[0],wPurchase.getVal()[1])||sameCode(codes[i][0],codes[i][1],bPurchase.getVal()[0],bPurchase.getVal()[1]))
					return false;
			}
			// The first eleven bindings must be pairwise distinct; the two purchase keys may match
			// each other, e.g. both set to Space.
			for (int i = 0; i < codes.length-2; i++) {
				for (int j = i+1; j < codes.length-2; j++)
					if (sameCode(codes[i][0],codes[i][1],codes[j][0],codes[j][1]))
						return false;
			}
			return true;
		}

		/**
		 * A match needs both location and code, so left Shift and right Shift are different keys.
		 */
		public boolean sameCode(int locA,int keyA,int locB,int keyB){
			if (locA==locB&&keyA==keyB)
				return true;
			return false;
		}

	/**
	 * Black acts with left Shift and White with right Control. Both purchase keys end up as the
	 * standard Space, which checkCodes accepts.
	 */
	public void setToDefault() {
		this.bLeft.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_A);
		this.bRight.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_D);
		this.bUp.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_W);
		this.bDown.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_S);
		this.bAction.update(KeyEvent.KEY_LOCATION_LEFT, KeyEvent.VK_SHIFT);
		this.bPurchase.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_SPACE);
		this.wLeft.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_LEFT);
		this.wRight.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_RIGHT);
		this.wUp.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_UP);
		this.wDown.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_DOWN);	
		this.wAction.update(KeyEvent.KEY_LOCATION_RIGHT,KeyEvent.VK_CONTROL);
		this.wPurchase.update(KeyEvent.KEY_LOCATION_STANDARD,KeyEvent.VK_SPACE);
		this.pause.update(KeyEvent.KEY_LOCATION_STANDARD, KeyEvent.VK_P);
	}
}
