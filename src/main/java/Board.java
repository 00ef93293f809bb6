/*
 * A Swing panel showing a Tetris game and a chess game side by side. Between them is a middle
 * column with both scores, the next Tetris piece and a shop of pieces for the side to move. One
 * key listener handles pausing first, then passes the key to Tetris, then to piece buying or
 * promotion, and to chess only when no selection is open. Tetris score pays for pieces dropped
 * onto the chess board.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Board extends JPanel {

	private ChessBoard chess;
	private Tetris tetris;
	private JPanel centerPanel;

	/**
	 * Shop slots are the queen, rook, knight, bishop and an empty Square, with centerPos indexing
	 * them.
	 */
	private Square[] whitePieces = {
		new Square(new Queen(true)), new Square(new Rook(true)), new Square(new Knight(true)), new Square(new Bishop(true)), new Square()
	};
	private Square[] blackPieces = {
		new Square(new Queen(false)), new Square(new Rook(false)), new Square(new Knight(false)), new Square(new Bishop(false)), new Square()
	};

	/**
	 * centerSelect is true while buying and promoting while choosing a promotion piece. centerPos
	 * is the highlighted slot, or -1 for none.
	 */
	private boolean centerSelect;
	private boolean promoting;
	private boolean over;
	private int centerPos;

	public Board() {
		reset(true);

		setFocusable(true);
		setFocusTraversalKeysEnabled(false);
		repaint();
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(over)
					return;

				if(Game.isPause(e) && !tetris.unPause()) {

					tetris.pause();
					chess.output.setText("Game Paused. Press any key to resume.");

					return;
				} else if(tetris.unPause()) {

					chess.output.setText("Game Resumed.");

					return;
				} else if(Game.isPause(e)) {

					chess.output.setText("Game Resumed.");
				}

				tetris.doKeyEvent(e);

				if(Game.isPurchase(e, chess.whiteTP()) || Game.isAction(e, chess.whiteTP())) {

					// A promotion places the highlighted piece through dropNoRest and charges no
					// score.
					if(promoting) {

						if(chess.whiteTP()) {

							chess.dropNoRest(whitePieces[centerPos].piece());
							whitePieces[centerPos].setSelected(false);
						} else if(!chess.whiteTP()) {

							chess.dropNoRest(blackPieces[centerPos].piece());
							blackPieces[centerPos].setSelected(false);
						}

						promoting = false;
					} else if(centerSelect) {

						// The price is deducted first through dockScore. If the drop fails, the
						// same value is passed back negated as a refund, so a 30-point bishop
						// costs nothing unless it lands.
						if(whitePieces[centerPos].piece() == null || tetris.dockScore(chess.whiteTP(), whitePieces[centerPos].piece().getVal())) {

							if(chess.whiteTP() && chess.drop(whitePieces[centerPos].piece())) {

								whitePieces[centerPos].setSelected(false);
								centerSelect = false;
							} else if(!chess.whiteTP() && chess.drop(blackPieces[centerPos].piece())) {

								blackPieces[centerPos].setSelected(false);
								centerSelect = false;
							} else {

								tetris.dockScore(chess.whiteTP(), -whitePieces[centerPos].piece().getVal());
							}
						} else {

							chess.output.setText("You cannot afford that piece!");
						}
					} else if(!Game.isAction(e, chess.whiteTP()) && !centerSelect && chess.currentIsEmpty() && tetris.getScore(chess.whiteTP()) >= 30) {

						if(chess.whiteTP())
							whitePieces[0].setSelected(true);
						else
							blackPieces[0].setSelected(true);
						centerPos = 0;
						centerSelect = true;
					}

					repaint();
					tetris.repaint();
				} else if(centerSelect || promoting) {

					// Up and down wrap. Buying cycles slots 0 to 4. Promotion cycles 0 to 3 and
					// skips the empty slot, so up from 0 gives 3 and down from 3 gives 0.
					int newPos = centerPos;

					if(Game.isUp(e, chess.whiteTP()))
						newPos--;

					if(Game.isDown(e, chess.whiteTP()))
						newPos++;

					if(newPos == -1)
						newPos = promoting ? 3 : 4;

					if(newPos == 5 || (newPos == 4 && promoting))
						newPos = 0;

					if(chess.whiteTP()) {

						whitePieces[centerPos].setSelected(false);
						whitePieces[newPos].setSelected(true);
						centerPos = newPos;
					} else {

						blackPieces[centerPos].setSelected(false);
						blackPieces[newPos].setSelected(true);
						centerPos = newPos;
					}
				}

				// Chess keys are ignored while either selection is open.
				if(!centerSelect && !promoting) {

					chess.doKeyEvent(e);
					repaint();
				}

				repaint();
			}
		});
	}

	/**
	 * Replaces both games with new instances and links them back to this panel. Passing false
	 * toggles the new Tetris shadow once.
	 */
	public void reset(boolean shadow) {

		for(Square s : whitePieces)
			s.setSelected(false);

		for(Square s : blackPieces)
			s.setSelected(false);

		over = false;
		centerSelect = false;

		promoting = false;
		centerPos = -1;

		chess = new ChessBoard();
		chess.board = this;
		tetris = new Tetris();
		tetris.board = this;
		centerPanel = new JPanel(new GridBagLayout());

		if(!shadow)
			tetris.toggleShadow();

		repaint();
	}

	public void waitForPromotion() {
		promoting = true;
		centerPos = 0;

		if(chess.whiteTP())
			whitePieces[0].setSelected(true);
		else
			blackPieces[0].setSelected(true);
	}

	public void repaint() {
		// Returns early until reset has created the games.
		if(chess == null)
			return;

		// The Tetris turn flag is always set to the inverse of the chess one.
		tetris.setTP(!chess.whiteTP());
		// The layout is rebuilt from scratch on every call. With white to move, Tetris sits left
		// and chess right; with black to move, the order is mirrored.
		centerPanel.removeAll();
		removeAll();

		JPanel nextPiece = new JPanel(new GridLayout(3, 4));
		for(Cell[] row : tetris.getNext())
			for(Cell c : row)
				nextPiece.add(c);

		GridBagConstraints cons = new GridBagConstraints();

		cons.gridx = 0;
		cons.gridy = 0;
		centerPanel.add(new JLabel("Black"), cons);
		cons.gridy++;
		centerPanel.add(new JLabel("" + tetris.getScore(false)), cons);
		cons.gridy = 0;
		cons.gridx = 2;
		centerPanel.add(new JLabel("White"), cons);
		cons.gridy++;
		centerPanel.add(new JLabel("" + tetris.getScore(true)), cons);
		cons.gridy++;
		centerPanel.add(new JLabel(" "), cons);
		cons.gridy++;

		if(chess.whiteTP()) {
			cons.gridx = 0;
			cons.gridheight = 4;
			cons.anchor = GridBagConstraints.WEST;
			centerPanel.add(nextPiece, cons);

			cons.gridx = 2;
			cons.gridheight = 1;
			for(Square s : whitePieces) {
				cons.gridy++;
				centerPanel.add(s, cons);
			}

			add(tetris);
			add(centerPanel);
			add(chess);
		} else {
			cons.gridx = 2;
			cons.gridheight = 4;
			cons.anchor = GridBagConstraints.EAST;
			centerPanel.add(nextPiece, cons);

			cons.gridx = 0;
			cons.gridheight = 1;
			for(Square s : blackPieces) {
				cons.gridy++;
				centerPanel.add(s, cons);
			}

			add(chess);
			add(centerPanel);
			add(tetris);
		}

		super.repaint();
		revalidate();
	}

	public Dimension getPreferredSize() {
		return new Dimension(600, 400);
	}
	
	public String getChessMoves(){
		return chess.moves;
	}
	
	public int getScore(boolean white){
		return tetris.getScore(white);
	}
	
	public void endGame(){
		tetris.pause();
		over = true;
	}

	public void toggleShadow() {
		tetris.toggleShadow();
	}

	public void setDifficulty(int d) {
		tetris.setDifficulty(d);
	}

	public int getDifficulty() {
		return tetris.getDifficulty();
	}
	
	public void pause(){
		tetris.pause();
	}

	/**
	 * A leading letter means a drop, where w and x are passed as raw characters and y and z as
	 * digits. Otherwise all four digits are a move, so "1234" calls move(1,2,3,4,true).
	 */
	public void doChessMove(char w, char x, char y, char z){
		
		int numW = Character.getNumericValue(w);
		int numX = Character.getNumericValue(x);
		int numY = Character.getNumericValue(y);
		int numZ = Character.getNumericValue(z);
		
		if(Character.isLetter(w)) {
			
			chess.drop(w, x, numY, numZ);
			
		} else {
			
			chess.move(numW, numX, numY, numZ, true);
		}
		
		chess.repaint();
	}
}
