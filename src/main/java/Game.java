/*
 * Builds the game window and its menus, and holds the key bindings that every key test reads. run
 * is queued on the Swing event thread by main. It resets the shared board, shows the logo panel,
 * and wires menu actions that swap the center of the frame between the logo, the board and the
 * instruction pages. The bindings are static pairs of a key code and a key location. The controls
 * dialog overwrites all thirteen pairs at once, and the static key tests compare each event
 * against the current pairs, so a saved rebinding applies from the next key press.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Game implements Runnable
{
    
    /**
     * Shown in the label at the bottom of the window, after a v.
     */
    final String version = "1.6";
    /**
     * Starts true to match the initial check of the Tetris Shadow menu item, and is passed to
     * every board reset so a new game keeps the player's shadow choice.
     */
    private boolean shadowOn = true;
    
    //The game board
    Board board = new Board();

    //Item keypresses (key code and key location for each control)
    
    public static int BLACK_LEFT = KeyEvent.VK_A;
    /**
     * Each control is a key code plus a key location, and both must match.
     */
    public static int BLACK_LEFT_LOC = KeyEvent.KEY_LOCATION_STANDARD;
    
    public static int BLACK_RIGHT = KeyEvent.VK_D;
    public static int BLACK_RIGHT_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    public static int BLACK_UP = KeyEvent.VK_W;
    public static int BLACK_UP_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    public static int BLACK_DOWN = KeyEvent.VK_S;
    public static int BLACK_DOWN_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    /**
     * The location is what separates left Shift here from right Shift: a right Shift press has the
     * same key code but KEY_LOCATION_RIGHT, so it fails the black action test.
     */
    public static int BLACK_ACTION = KeyEvent.VK_SHIFT;
    public static int BLACK_ACTION_LOC = KeyEvent.KEY_LOCATION_LEFT;

    public static int BLACK_PURCHASE = KeyEvent.VK_SPACE;
    public static int BLACK_PURCHASE_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    public static int WHITE_LEFT = KeyEvent.VK_LEFT;
    public static int WHITE_LEFT_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    public static int WHITE_RIGHT = KeyEvent.VK_RIGHT;
    public static int WHITE_RIGHT_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    public static int WHITE_UP = KeyEvent.VK_UP;
    public static int WHITE_UP_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    public static int WHITE_DOWN = KeyEvent.VK_DOWN;
    public static int WHITE_DOWN_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    /**
     * Right Control by default; run swaps the key code to Alt on an OS whose name contains mac and
     * leaves this location, so the binding becomes right Alt.
     */
    public static int WHITE_ACTION = KeyEvent.VK_CONTROL;
    public static int WHITE_ACTION_LOC = KeyEvent.KEY_LOCATION_RIGHT;

    /**
     * Same key and location as BLACK_PURCHASE, so one Space press passes the purchase test for
     * both colors; which color acts is decided by the white flag the caller passes.
     */
    public static int WHITE_PURCHASE = KeyEvent.VK_SPACE;
    public static int WHITE_PURCHASE_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    /**
     * Shared by both players; isPause takes no color.
     */
    public static int PAUSE = KeyEvent.VK_P;
    public static int PAUSE_LOC = KeyEvent.KEY_LOCATION_STANDARD;

    public Game()
    {
        
    }
    
    //Builds and shows the game window
    @Override
    public void run() {
        // os.name is lowercased first, so any casing of mac matches. Only the key code changes
        // here, and a set saved later through the controls dialog replaces it.
        if (System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0){
            WHITE_ACTION = KeyEvent.VK_ALT;
        }
        
        board.reset(shadowOn); //If the board has already been played before, reset everything
        final JFrame frame = new JFrame("Chesstris"); //Create the main Frame
        frame.setLayout(new BorderLayout()); //Set the layout of the Frame
        frame.setLocation(0, 0);
        frame.pack();

        // pack sized the still-empty frame; this fixed size replaces that result.
        frame.setSize(new Dimension(750, 430)); //Reset the default size
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("Chesstris v" + version + " - Designed by Jordan Ellis"));
        frame.add(bottom, BorderLayout.SOUTH);

        // Holds the logo while no game is shown; New Game and the instruction toggle both remove
        // it from the center, and nothing adds it back.
        final JPanel image = new JPanel(new GridBagLayout());
        image.setAlignmentY(JPanel.TOP_ALIGNMENT);
        image.setFocusable(false);
        
        
        // The logo is read once, for the label and the window icon. Any failure is printed and the
        // window opens without them.
        try {
            // getResource looks the file up next to this class on the class path; if it is absent
            // the lookup yields null and ImageIO.read throws, which lands in the catch below.
            BufferedImage logo = ImageIO.read(getClass().getResource("logo.png"));
            image.add(new JLabel(new ImageIcon(logo)));
            frame.setIconImage(logo);
        } catch (Exception e) {
            System.out.println(e);
        }
        
        frame.add(image, BorderLayout.CENTER);
        
        // Built once and reused, so the page index stays where the player left it between visits
        // to the instructions.
        final InstructionPanel ip = new InstructionPanel();
        
        //Create MenuBar, Add it to Frame
        JMenuBar menu = new JMenuBar();
        //Make the Game Menu
        JMenu game = new JMenu("Game");
        //Add Restart actionlistener to Menu
        
        final JMenuItem newGame = new JMenuItem("New Game");
        
        final JMenuItem instructions = new JMenuItem("Instructions");
        
        // Removing a component that is not in the frame does nothing, so this works whether the
        // logo or the instructions fill the center. The instruction item's label is reset because
        // that handler reads its own text as the toggle state.
        newGame.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                frame.remove(ip);
                frame.remove(image);
                frame.add(board, BorderLayout.CENTER);
                board.requestFocusInWindow();
                board.reset(shadowOn);
                instructions.setText("Instructions");
            }
        });
        
        //add instruction actionlistener to menu
        instructions.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The item's text is the only record of which view is showing: Instructions means
                // the board or logo is up, Back to Game means the pages are.
                if (instructions.getText().equals("Instructions")){
                    // The board is paused before it is hidden so play does not go on out of sight.
                    board.pause();
                    frame.remove(image);
                    frame.remove(board);
                    frame.add(ip, BorderLayout.CENTER);
                    frame.repaint();
                    // updateUI ends in InstructionPanel's overridden repaint, which rebuilds the
                    // current page.
                    ip.updateUI();
                    instructions.setText("Back to Game");
                } else {
                    // Going back always adds the board, so opening the pages from the logo screen
                    // and returning lands on the board, not the logo.
                    instructions.setText("Instructions");
                    frame.remove(ip);
                    frame.remove(image);
                    frame.add(board, BorderLayout.CENTER);
                    board.requestFocusInWindow();
                    frame.repaint();
                    board.updateUI();
                }
            }
        });
        
        
        game.add(newGame);
        game.add(instructions);
        
        //Make the Options Menu
        JMenu options = new JMenu("Options");
        //Create change controls menuitem
        JMenuItem controls = new JMenuItem("Change Controls");
        //Create the window to change controls
        controls.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Paused first; the dialog built below is not modal, so the frame stays usable
                // while it is open, and nothing in this handler resumes the game.
                board.pause();
                // A fresh ControlPanel each time the item is chosen, so unsaved edits from an
                // earlier opening do not carry over.
                final ControlPanel cp = new ControlPanel(); //Create a controlpane
                final JDialog dialog = new JDialog(frame, "Customize Controls");
                JPanel panel = new JPanel();
                panel.add(cp);
                dialog.setSize(400, 435);
                dialog.setLocation(frame.getX() + 50, frame.getY() + 50);
                JButton reset = new JButton("Default");
                reset.addActionListener(new ActionListener(){
                           public void actionPerformed(ActionEvent e){
                               // Only the panel changes here; the bindings stay as they were until
                               // Save passes the check.
                               cp.setToDefault();
                           }
                       });
                JButton close = new JButton("Save");
                close.addActionListener(new ActionListener(){
                           public void actionPerformed(ActionEvent e){
                               // Nothing is written unless checkCodes accepts the set, so a
                               // rejected set leaves every old binding in place and the dialog
                               // open for more edits.
                               if (cp.checkCodes()){
                                   // Each row is a {location, key code} pair: rows 0 to 4 are
                                   // black left, right, up, down and action, 5 to 9 the same for
                                   // white, 10 pause, 11 black purchase and 12 white purchase. A
                                   // change to the panel's row order needs the same change in this
                                   // mapping.
                                   int[][] codes = cp.getCodes();
                                   BLACK_LEFT_LOC = codes[0][0];
                                   BLACK_LEFT = codes[0][1];
                                   BLACK_RIGHT_LOC = codes[1][0];
                                   BLACK_RIGHT = codes[1][1];
                                   BLACK_UP_LOC = codes[2][0];
                                   BLACK_UP = codes[2][1];
                                   BLACK_DOWN_LOC = codes[3][0];
                                   BLACK_DOWN = codes[3][1];
                                   
                                   BLACK_ACTION_LOC = codes[4][0];
                                   BLACK_ACTION = codes[4][1];

                                   WHITE_LEFT_LOC = codes[5][0];
                                   WHITE_LEFT = codes[5][1];
                                   WHITE_RIGHT_LOC = codes[6][0];
                                   WHITE_RIGHT = codes[6][1];
                                   WHITE_UP_LOC = codes[7][0];
                                   WHITE_UP = codes[7][1];
                                   WHITE_DOWN_LOC = codes[8][0];
                                   WHITE_DOWN = codes[8][1];
                                   
                                   WHITE_ACTION_LOC = codes[9][0];
                                   WHITE_ACTION = codes[9][1];
                                   PAUSE_LOC = codes[10][0];
                                   PAUSE = codes[10][1];                                   
                                   BLACK_PURCHASE_LOC = codes[11][0];
                                   BLACK_PURCHASE = codes[11][1];                                   
                                   WHITE_PURCHASE_LOC = codes[12][0];
                                   WHITE_PURCHASE = codes[12][1];
                                   
                                   // Closed only after all thirteen pairs are written.
                                   dialog.dispose();
                               } else {
                                   JOptionPane.showMessageDialog(frame, "Some of the keys specified are the same!", "Duplicate Keys", JOptionPane.ERROR_MESSAGE);
                               }
                           }
                       });
                // Neither button takes keyboard focus, so clicking them leaves focus where it was.
                close.setFocusable(false);
                reset.setFocusable(false);
                panel.add(reset);
                panel.add(new JLabel(" "));
                panel.add(close);
                dialog.add(panel);
                dialog.setVisible(true);
            }
        });
        
        
        JMenuItem shadow = new JCheckBoxMenuItem("Tetris Shadow", true);
        shadow.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The field is what later resets read; toggleShadow changes the board that is
                // running now.
                shadowOn = shadow.isSelected();
                board.toggleShadow();
            }
        });
        
        JMenuItem difficulty = new JMenuItem("Tetris Difficulty");
        difficulty.addActionListener(new ActionListener(){
        
            public void actionPerformed(ActionEvent e){       
                board.pause();
                JPanel edit = new JPanel();
                // The slider runs from 1 to 10 and opens at the board's current difficulty; the
                // value is applied only on OK, so Cancel or closing the dialog leaves it
                // unchanged.
                JSlider scale = new JSlider(1, 10, board.getDifficulty());
                edit.add(new JLabel("Difficulty: "));
                edit.add(scale);
                int result = JOptionPane.showConfirmDialog(frame, edit, "Select Difficulty", JOptionPane.OK_CANCEL_OPTION);
                if (result == JOptionPane.OK_OPTION){
                    board.setDifficulty(scale.getValue());
                }
            }
        });
        options.add(controls); //Add the controls submenu item to the menu
        options.add(shadow);
        options.add(difficulty);
        
        JMenu deb = new JMenu("Debugger");
        
        JMenuItem getMoves = new JMenuItem("Get Moves");
        getMoves.addActionListener(new ActionListener(){
                   public void actionPerformed(ActionEvent e){
                       // Shown in a read-only text field rather than as plain message text, so the
                       // move string can be selected and copied.
                       JTextField text = new JTextField(board.getChessMoves());
                       text.setEditable(false);
                       JOptionPane.showMessageDialog(frame, text, "Moves", JOptionPane.PLAIN_MESSAGE);
                   }
               });
        
        JMenuItem doMoves = new JMenuItem("Do Moves");
        doMoves.addActionListener(new ActionListener(){
                   public void actionPerformed(ActionEvent e){
                       String str = JOptionPane.showInputDialog(frame, "Do Moves");
                       // The added space gives the last move a separator like the others. Each
                       // move is four characters plus one separator, so "e2e4 e7e5" becomes "e2e4
                       // e7e5 ": the space sits at 4, the first four characters go to doChessMove,
                       // substring(5) leaves "e7e5 ", that move plays too, and the empty rest has
                       // no space, which ends the loop.
                       if (str != null) { str = str + " "; }
            
                       // Empty input becomes " ", where indexOf is 0, so no move is played. A move
                       // shorter than four characters also ends the loop.
                       while (str != null && str.indexOf(" ") > 3){
                           board.doChessMove(str.charAt(0), str.charAt(1), str.charAt(2), str.charAt(3));
                           str = str.substring(5);
                       }
                       // Repainted once after all moves, even when none was played.
                       board.repaint();
                   }
               });
        
        deb.add(getMoves);
        deb.add(doMoves);
        
        menu.add(game);
        menu.add(options);
        menu.add(deb);
        frame.setJMenuBar(menu);
        // Shown last, after the menu bar is attached.
        frame.setVisible(true);
    }

    /**
     * Tests one key event against the bindings of the color picked by white, true for white and
     * false for black. With the defaults, an Up Arrow press passes for white and fails for black,
     * whose up key is W. The other tests below follow the same pattern.
     */
    public static boolean isUp(KeyEvent e, boolean white){ 
        if (white){
            if (e.getKeyCode() == WHITE_UP && e.getKeyLocation() == WHITE_UP_LOC) {
                return true;
            } else {
                return false;
            }
        } else { //black
            if (e.getKeyCode() == BLACK_UP && e.getKeyLocation() == BLACK_UP_LOC) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    public static boolean isDown(KeyEvent e, boolean white){
        if (white){
            if (e.getKeyCode() == WHITE_DOWN && e.getKeyLocation() == WHITE_DOWN_LOC) {
                return true;
            } else {
                return false;
            }
        } else { //black
            if (e.getKeyCode() == BLACK_DOWN && e.getKeyLocation() == BLACK_DOWN_LOC) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    public static boolean isLeft(KeyEvent e, boolean white){
        if (white){
            if (e.getKeyCode() == WHITE_LEFT && e.getKeyLocation() == WHITE_LEFT_LOC) {
                return true;
            } else {
                return false;
            }
        } else { //black
            if (e.getKeyCode() == BLACK_LEFT && e.getKeyLocation() == BLACK_LEFT_LOC) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    public static boolean isRight(KeyEvent e, boolean white){
        if (white){
            if (e.getKeyCode() == WHITE_RIGHT && e.getKeyLocation() == WHITE_RIGHT_LOC) {
                return true;
            } else {
                return false;
            }
        } else { //black
            if (e.getKeyCode() == BLACK_RIGHT && e.getKeyLocation() == BLACK_RIGHT_LOC) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * With the defaults, a left Shift press passes for black; on a mac-named OS white needs right
     * Alt, and a left Alt press fails on location.
     */
    public static boolean isAction(KeyEvent e, boolean white){
        if (white){
            if (e.getKeyCode() == WHITE_ACTION && e.getKeyLocation() == WHITE_ACTION_LOC) {
                return true;
            } else {
                return false;
            }
        } else { //black
            if (e.getKeyCode() == BLACK_ACTION && e.getKeyLocation() == BLACK_ACTION_LOC) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Both colors default to Space at the same location, so by default one event passes for either
     * value of white.
     */
    public static boolean isPurchase(KeyEvent e, boolean white){
        if (white){
            if (e.getKeyCode() == WHITE_PURCHASE && e.getKeyLocation() == WHITE_PURCHASE_LOC) {
                return true;
            } else {
                return false;
            }
        } else { //black
            if (e.getKeyCode() == BLACK_PURCHASE && e.getKeyLocation() == BLACK_PURCHASE_LOC) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * There is only one pause binding, so either player's press passes.
     */
    public static boolean isPause(KeyEvent e){
        if (e.getKeyCode() == PAUSE && e.getKeyLocation() == PAUSE_LOC){
            return true;
        } else {
            return false;
        }
    }
    
    //Creates the game
    public static void main(String[] args) {
        //Invoke SwingUtilities to run the code when it's run
        //Pretty much this just adds the code to the swing queue
        SwingUtilities.invokeLater(new Game());
    }

}
