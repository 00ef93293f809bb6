/*
 * Shows the game's instructions as a sequence of fixed HTML pages, one at a time, with Previous
 * and Next buttons below. The pages are built once in the constructor. The buttons move a shared
 * index, and the overridden repaint does the page switching: it puts the label at that index into
 * the center panel and enables each button only when a page lies in its direction. updateUI is the
 * usual trigger, since Swing's UI refresh ends in a call to repaint.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class InstructionPanel extends JPanel 
{
    
    
    /**
     * Pages in display order; index is a position in this list.
     */
    private ArrayList<JLabel> list = new ArrayList<JLabel>();
    /**
     * Public and kept across visits; it must stay within 0 to list.size() - 1, since repaint reads
     * it with list.get.
     */
    public int index = 0;
    JPanel bottom = new JPanel();
    JPanel main = new JPanel();
    JButton next = new JButton("Next");
    JButton previous = new JButton("Previous");
    
    public InstructionPanel(){   
        //Create the list of jlabels
        list.add(new JLabel("<html><p align='center'><b>Welcome to Chesstris!</b></p><br><br>This game is a unique combination of Chess and Tetris that will test your decision making and your speed. If you don't know how to play either of these games, please Google them now.</html>"));
        list.add(new JLabel("<html><p align='center'><b>Overview</b></p><br><br>In Chesstris, half the game is a chessboard, and the other half is a tetris game. Initially, the right side of the game is a chess board, and the left a tetris game. The white player sits on the right side of the computer, and, like in chess, plays first. In the meantime, the black player plays tetris on the left game.<br><br>When a player makes a chess move, the boards switch, and the players switch games.</html>"));
        list.add(new JLabel("<html><p align='center'><b>Purchasing Pieces</b></p><br><br>When playing tetris, players have the opportunity to earn points. If you clear a line in tetris, you earn 5 points. However, don't play too rashly - if you fill up the tetris game and are forced to restart, your opponent gains 15 points!<br><br>When you have enough points, you can use a chess turn to buy a chess piece! For 30 points, you can buy a knight or bishop; 50 points will buy you a rook, and if you save up 90 points, you can purchase a queen!<br><br><i>Note: You cannot purchase a piece in a position that puts your opponent in check!</i><br>Spend your points wisely, for purchased pieces can often change the game's outcome!</html>"));
        list.add(new JLabel("<html><p align='center'><b>Ending the Game</b></p><br><br>Like in chess, the game ends when one player has been put in checkmate. However, this doesn't happen as easily as in chess, because, if he has the points, a player can always block a check by purchasing a piece.<br><br>Unlike in chess, there is no such thing as a stalemate. If you find yourself in a position where you cannot make any moves, you will have to wait for your opponenet to lose in tetris enough to allow you to purchase a piece.</html>"));               
        list.add(new JLabel("<html><p align='center'><b>Controls</b></p><br><br>Each player has 6 keys to use: 4 directional keys (UP, DOWN, LEFT, RIGHT), an ACTION key, and a PURCHASE key.<br>Also, press the PAUSE key (P by default) to pause the game at any time.<br><br>The default control schemes are listed on the following pages.</html>"));
        list.add(new JLabel("<html><p align='center'><b>Default Controls: White</b></p><br><br>UP:  Up Arrow<br>DOWN:  Down Arrow<br>LEFT:  Left Arrow<br>RIGHT:  Right Arrow<br>ACTION:  Right Control (Right Alt for Macs)<br>PURCHASE:  Space<br><br>Note that both players share the same PURCHASE key by default.&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;</html>"));
        list.add(new JLabel("<html><p align='center'><b>Default Controls: Black</b></p><br><br>UP:  W<br>DOWN:  S<br>LEFT:  A<br>RIGHT:  D<br>ACTION:  Left Shift<br>PURCHASE:  Space<br><br>Note that both players share the same PURCHASE key by default.&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;</html>"));
        list.add(new JLabel("<html><p align='center'><b>Gameplay - Chess</b></p><br><br>To play chess, use your direction keys to navigate to the piece you want to move. Then, press your ACTION key to select the piece, and then navigate to the target square, and press the ACTION key again to move. To reselect a piece, simply navigate to a different piece and press the ACTION key.<br><br>To purchase a piece, navigate to an empty square, press the PURCHASE key, and use the directional keys to select a piece. When you have selected a piece that you can afford, press either your ACTION or PURCHASE key to buy the piece.<br><i>Note: You cannot purchase a piece in a position that puts your opponent in check!</i></html>"));
        list.add(new JLabel("<html><p align='center'><b>Gameplay - Tetris</b></p><br><br>When playing tetris, use your directional keys to reposition the tetris blocks. To rotate a block, press the UP directional key. To drop a block, press your ACTION key.</html>"));        
        list.add(new JLabel("<html><p align='center'><b>Options</b></p><br><br>There are several options to help you customize the game. You can change your key bindings to keys that are more convenient for you. In addition, you can turn on or off the drop shadow in tetris, and make the speed of tetris slower or faster.</html>"));
        
        
        //Format the jlabels in the list
        for (JLabel l: list){
            // Every page gets the same 600 by 350 preferred size, so switching pages does not
            // change the size the center asks for; top alignment keeps short pages from being
            // centered vertically.
            l.setPreferredSize(new Dimension(600, 350));
            l.setVerticalAlignment(SwingConstants.TOP);
            l.setFont(new Font("Times", Font.PLAIN, 16));
        }
        
        // The labels exist now, so this updateUI reaches the full repaint and shows page 0 while
        // the panel still has its default layout.
        updateUI();
        next.addActionListener(new ActionListener(){
                   public void actionPerformed(ActionEvent e){
                       // No bounds check here: Next is disabled on the last page and Previous on
                       // the first, so clicks keep index in range. With ten pages, Next turns off
                       // once index reaches 9.
                       index = index + 1;
                       updateUI();
                   }
               });
        previous.addActionListener(new ActionListener(){
                   public void actionPerformed(ActionEvent e){
                       index = index - 1;
                       updateUI();
                   }
               });
        
        // The layout is set after the first repaint, so repaint runs again to re-add bottom and
        // main with BorderLayout positions; the earlier adds carried none that the new layout
        // knows.
        setLayout(new BorderLayout());
        repaint();
    }
        
    @Override
    public void repaint(){
        // JPanel's constructor can call repaint through updateUI before this class's field
        // initializers run, while list is still null; returning then avoids the list.get below.
        if (list == null) { 
            return; 
        }
        // Adding a component that is already a child moves it rather than copying it, so repeated
        // repaints leave a single bottom panel and one of each button.
        bottom.add(previous);
        bottom.add(next);
        add(bottom, BorderLayout.SOUTH);
        add(main, BorderLayout.CENTER);
        // Emptied first so only the current page shows; without it each call would stack another
        // label.
        main.removeAll();
        main.add(list.get(index));
        // With ten pages: at index 0 Previous is off and Next on; at index 9 Previous is on and
        // Next off.
        if (index > 0){
            previous.setEnabled(true);
        } else {
            previous.setEnabled(false);
        }
        
        if (index < list.size()-1){
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
        
        // JPanel's own repaint schedules the painting once the children are rearranged.
        super.repaint();
    }
}
