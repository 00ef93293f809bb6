/*
 * Runs a chess game on an 8x8 grid of Square components and draws it as a Swing panel with a
 * one-line status field. Key presses move a highlighted cursor, select a piece of the side to
 * play, and then try a move through move(), which checks legality, updates the grid, passes the
 * turn and reports it in the status field. Shared state covers the side to play, the two kings'
 * stored locations, rook-moved flags, the pawn that may be taken en passant, and the selected and
 * cursor squares. isCheck, isAttackedBy and isMate work by placing pieces on the grid, testing,
 * and putting them back.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChessBoard extends JComponent {
	/**
	 * May be null; move and isMate test for null before using it, but doKeyEvent calls endGame on
	 * it without a test.
	 */
	public Board board;

	/**
	 * Indexed [row][col]; row 0 is Black's back rank and row 7 is White's.
	 */
	private final Square[][] array;
	/**
	 * True while White is to play; flipped after each completed move, drop or promotion.
	 */
	private boolean whiteTP;
	/**
	 * The kings are kept so isCheck can read their stored location without scanning the grid; move
	 * must keep that location in step via changeLoc.
	 */
	private King blackKing;
	private King whiteKing;
	/**
	 * Set when any move starts from that corner square; castle refuses a side whose flag is set.
	 */
	private boolean WKRMoved = false;
	private boolean WQRMoved = false;
	private boolean BKRMoved = false;
	private boolean BQRMoved = false;
	/**
	 * The pawn that just made a two-row step, or null; any other move clears it, and enPassant
	 * compares by identity.
	 */
	private Piece EpPawn;
	private JPanel panel;
	private JPanel main;

	private int selectedR = -1; // row of selected piece or -1 if not selected
								// anything.
	private int selectedC = -1; // column of selected piece or -1 if not
								// selected anything.
	private int currentR = 6; // row of currently active square.
	private int currentC = 0; // column of currently active square.
	/**
	 * Written by isAttackedBy when it finds an attacker; isMate reads them right after calling it.
	 */
	private int attackerR = -1;
	private int attackerC = -1;
	/**
	 * Each move adds four digits plus a space (old row, old column, new row, new column), e.g.
	 * White's e2-e4 adds "6444 "; drops add the piece string plus row and column.
	 */
	public String moves = "";
	public JTextField output;

	public ChessBoard() {

		array = new Square[8][8];
		// Create the array of squares
		for (int a = 0; a < 8; a++) {
			for (int b = 0; b < 8; b++)
				array[a][b] = new Square();
		}

		whiteTP = true;
		// Static, so every piece consults this board.
		Piece.board = this;
		for (int a = 0; a < 8; a++) {
			array[1][a].set(new Pawn(false));
			array[6][a].set(new Pawn(true));
		}
		array[0][0].set(new Rook(false));
		array[0][7].set(new Rook(false));
		array[7][0].set(new Rook(true));
		array[7][7].set(new Rook(true));
		array[0][1].set(new Knight(false));
		array[0][6].set(new Knight(false));
		array[7][1].set(new Knight(true));
		array[7][6].set(new Knight(true));
		array[0][5].set(new Bishop(false));
		array[0][2].set(new Bishop(false));
		array[7][5].set(new Bishop(true));
		array[7][2].set(new Bishop(true));
		array[0][3].set(new Queen(false));
		array[7][3].set(new Queen(true));
		blackKing = new King(0, 4, false);
		whiteKing = new King(7, 4, true);
		array[0][4].set(blackKing);
		array[7][4].set(whiteKing);
		main = new JPanel();
		main.setSize(new Dimension(320, 335));
		panel = new JPanel();
		panel.setSize(new Dimension(300, 300));
		panel.setLayout(new GridLayout(8, 8));

		// Set up the grid so it's half gray and half unshaded.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// A square is gray when row and column parity differ, e.g. (0,1) is gray and (0,0)
				// is not.
				if (i % 2 != j % 2)
					array[i][j].setBackground(Color.gray);
			}
		}
		// Highlights the starting cursor square, matching currentR and currentC.
		array[6][0].setSelected(true);

		// Set the panel, board, and text output.

		panel.setPreferredSize(new Dimension(300, 301));
		main.add(panel);
		output = new JTextField(27);
		output.setHorizontalAlignment(JTextField.CENTER);
		output.setEditable(false);
		output.setText("Game Paused. Press any key to begin.");
		main.add(output);
		add(main);
		panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
	}

	public void doKeyEvent(KeyEvent e) {
		if (isOver()) {
			return;
		}
		int newR = currentR;
		int newC = currentC;

		// Directions are mirrored for Black because repaint flips the board; the empty else
		// branches keep each outer else-if bound to the outer if rather than to the inner chain.
		if (Game.isLeft(e, whiteTP))
			if (whiteTP() && currentC > 0)
				newC--;
			else if (!whiteTP() && currentC < 7)
				newC++;
			else
				;
		else if (Game.isRight(e, whiteTP))
			if (whiteTP() && currentC < 7)
				newC++;
			else if (!whiteTP() && currentC > 0)
				newC--;
			else
				;
		else if (Game.isUp(e, whiteTP))
			if (whiteTP() && currentR > 0)
				newR--;
			else if (!whiteTP() && currentR < 7)
				newR++;
			else
				;
		else if (Game.isDown(e, whiteTP))
			if (whiteTP() && currentR < 7)
				newR++;
			else if (!whiteTP() && currentR > 0)
				newR--;
			else
				;

		// Action on a piece of the side to play selects it; action on any other square tries to
		// move the selected piece there.
		if (Game.isAction(e, whiteTP)) {
			if (getPiece(currentR, currentC) != null
					&& getPiece(currentR, currentC).isWhite() == whiteTP) {
				if (selectedR != -1
						&& (selectedR != currentR || selectedC != currentC))
					array[selectedR][selectedC].setSelected(false);
				selectedR = currentR;
				selectedC = currentC;
			} else if (selectedR != -1
					&& move(selectedR, selectedC, currentR, currentC, false)) {
				repaint();
				array[selectedR][selectedC].setSelected(false);
				selectedR = -1;
				selectedC = -1;

				// The turn has already passed, so the side now to play is the loser.
				if (isOver()) {
					board.endGame();
					String winner = whiteTP ? "Black" : "White";
					output.setText("CHECKMATE! " + winner + " wins!");
				}

			}
		} else {
			// The old square keeps its highlight when it holds the selected piece, so the
			// selection stays visible.
			if (currentR != selectedR || currentC != selectedC)
				array[currentR][currentC].setSelected(false);

			array[newR][newC].setSelected(true);
			currentR = newR;
			currentC = newC;
		}
	}

	// Returns true if the currently active square is empty.
	public boolean currentIsEmpty() {
		return !isOccupied(currentR, currentC);
	}

	/**
	 * Re-adds all squares in display order: White's view adds row 0 first, putting Black at the
	 * top; Black's view adds row 7 first with columns reversed.
	 */
	public void repaint() {
		panel.removeAll();
		int a = whiteTP ? 0 : 7;
		int stop = whiteTP ? 8 : -1;
		while (a != stop) {
			int b = whiteTP ? 0 : 7;
			while (b != stop) {
				panel.add(array[a][b]);
				if (whiteTP)
					b++;
				else
					b--;
			}
			if (whiteTP)
				a++;
			else
				a--;
		}

		super.repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension(320, 335);
	}

	public Piece getPiece(int r, int c) {
		return array[r][c].piece();
	}

	public boolean isOccupied(int r, int c) {
		if (getPiece(r, c) != null)
			return true;
		return false;
	}

	/**
	 * Scans rows in order and returns at the first piece of the given colour attacking (r, c),
	 * skipping (r, c) itself, and records that piece's square.
	 */
	public boolean isAttackedBy(int r, int c, boolean white) {
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				if ((i != r || j != c)
						&& getPiece(i, j) != null
						&& getPiece(i, j).isWhite() == white
						&& getPiece(i, j).isAttacking(i, j, r, c)) {
					attackerR = i;attackerC = j;
					return true;
				}
		return false;
	}

	/**
	 * Returns true only when the move is made and the turn passes; a same-square, off-board,
	 * wrong-side or own-capture request fails before any piece is tried.
	 */
	public boolean move(int oldRow, int oldCol, int row, int col, boolean debug) {
		if (oldRow == row && oldCol == col)
			return false;

		if (row > 7 || col > 7 || oldRow > 7 || oldCol > 7 || row < 0
				|| col < 0 || oldRow < 0 || oldCol < 0) {
			return false;
		}

		if (getPiece(oldRow, oldCol) == null
				|| getPiece(oldRow, oldCol).isWhite() != whiteTP) {
			return false;
		}
		
		if(isOccupied(row, col)&&getPiece(row, col).isWhite()==whiteTP)
				return false;

		if (getPiece(oldRow, oldCol) == null) 
			return false;
		
		if (getPiece(oldRow, oldCol).validMove(oldRow, oldCol, row, col)) {
			Piece thePiece = getPiece(oldRow, oldCol);
			Piece capture = getPiece(row, col);
			array[oldRow][oldCol].set(null);
			array[row][col].set(thePiece);
			// Character 1 of a piece string is its letter, e.g. "WP" gives 'P'; a non-king move is
			// applied on the grid, tested, and undone if it leaves the mover in check.
			if (thePiece.toString().charAt(1) != 'K' && isCheck()) {
				array[oldRow][oldCol].set(thePiece);
				array[row][col].set(capture);
				output.setText("You cannot be in check after moving!");
				return false;
			}
			// The king's stored location must change before isCheck, which reads it instead of the
			// grid.
			if (thePiece.toString().charAt(1) == 'K') {
				((King) thePiece).changeLoc(row, col);
				if (isCheck()) {
					((King) thePiece).changeLoc(oldRow, oldCol);
					array[oldRow][oldCol].set(thePiece);
					array[row][col].set(capture);
					output.setText("You cannot be in check after moving!");
					return false;
				}

			}

			if (thePiece.toString().charAt(1) == 'P'
					&& Math.abs(row - oldRow) == 2)
				EpPawn = thePiece;
			else
				EpPawn = null;

			if (oldRow == 0 && oldCol == 0)
				BQRMoved = true;
			if (oldRow == 0 && oldCol == 7)
				BKRMoved = true;
			if (oldRow == 7 && oldCol == 0)
				WQRMoved = true;
			if (oldRow == 7 && oldCol == 7)
				WKRMoved = true;

			moves += "" + oldRow + oldCol + row + col + " ";
			// A pawn of the side to play on the far row: row 0 for White, row 7 for Black.
			boolean promotes = (whiteTP && 0 == row && getPiece(row, col).toString().equals(
					"WP"))
					|| (!whiteTP && 7 == row && getPiece(row, col).toString()
							.equals("BP"));
			// In debug mode the turn passes unless a pawn has reached the far row.
			if (debug) {
				if (!promotes)
					whiteTP = !whiteTP;
				return false;
			}
			// The turn does not pass here and false is returned; drop(char, char, int, int) or
			// dropNoRest later places the piece and flips the turn.
			if (promotes) {
				if (board != null)
					board.waitForPromotion();
				if (selectedR != -1)
					array[selectedR][selectedC].setSelected(false);
				selectedR = -1;
				selectedC = -1;
				output.setText("Promoting a Pawn!");
				return false;
			} else {
				whiteTP = !whiteTP;
				output.setText(toPlay() + " to Play");

				return true;
			}

		} else {
			output.setText("Invalid Move!");
			return false;
		}
	}

	// promotes no restriction
	public void dropNoRest(Piece piece) {
		// Uses the cursor square, flips the turn without any check test, and names the side that
		// just moved, since whiteTP has already flipped.
		array[currentR][currentC].set(piece);
		whiteTP = !whiteTP;
		moves += piece.toString() + currentR + currentC + " ";
		String notToPlay = whiteTP ? "Black" : "White";
		output.setText(notToPlay + " promoted a pawn!");

	}

	// used to instate promoted piece
	public boolean drop(char c, char p, int i, int j) {
		Piece piece = null;
		switch (p) {
		case 'B':
			piece = new Bishop(c == 'W');
			break;
		case 'N':
			piece = new Knight(c == 'W');
			break;
		case 'Q':
			piece = new Queen(c == 'W');
			break;
		case 'R':
			piece = new Rook(c == 'W');
			break;
		}
		array[i][j].set(piece);
		whiteTP = !whiteTP;
		moves += piece.toString() + i + j + " ";
		return true;
	}

	// not for instating promoted piece
	public boolean drop(Piece piece) {
		// A null piece counts as success with nothing changed.
		if (piece == null) return true;
		if (piece.isWhite() != whiteTP())
			return false;
		if (!isOccupied(currentR, currentC)) {
			array[currentR][currentC].set(piece);
			// Rejects a drop leaving the dropper in check, then flips the turn to test whether the
			// opponent is now in check, undoing both if so.
			if (isCheck()) {
				output.setText("You cannot be in check after moving!");
				array[currentR][currentC].set(null);
				return false;
			}
			whiteTP = !whiteTP;
			if (isCheck()) {
				output.setText("You cannot drop check!");
				whiteTP = !whiteTP;
				array[currentR][currentC].set(null);
				return false;
			}
			if(selectedR!=-1)
				array[selectedR][selectedC].setSelected(false);
			selectedR=-1;
			selectedC=-1;
			moves += piece.toString() + currentR + currentC + " ";
			String notToPlay = whiteTP ? "Black" : "White";
			output.setText(notToPlay + " dropped a piece!");
			return true;
		} else
			return false;
	}

	/**
	 * Moves only the rook, to column 5 for kingside or column 3 for queenside; if that rook's flag
	 * is set it restores the "to Play" message and returns false.
	 */
	public boolean castle(boolean kingside) {
		output.setText(toPlay() + " castled!");
		if (whiteTP) {
			if (kingside) {
				if (!WKRMoved) {
					array[7][5].set(getPiece(7, 7));
					array[7][7].set(null);
					return true;
				}
			} else if (!WQRMoved) {
				array[7][3].set(getPiece(7, 0));
				array[7][0].set(null);
				return true;
			}
		} else {
			if (kingside) {
				if (!BKRMoved) {
					array[0][5].set(getPiece(0, 7));
					array[0][7].set(null);
					return true;
				}
			} else if (!BQRMoved) {
				array[0][3].set(getPiece(0, 0));
				array[0][0].set(null);
				return true;
			}
		}
		output.setText(toPlay() + " to Play");
		return false;
	}

	public boolean enPassant(int oldRow, int oldCol, int row, int col) {
		// The pawn to take must sit beside the capturing pawn, on its starting row in the target
		// column.
		if (EpPawn != null && getPiece(oldRow, col) == EpPawn) {
			Piece capturing = getPiece(oldRow, oldCol);
			Piece captured = getPiece(oldRow, col);
			array[oldRow][oldCol].set(null);
			array[oldRow][col].set(null);
			array[row][col].set(capturing);
			// After the test the capturing pawn is back on its origin and the target is empty;
			// when legal, the taken pawn stays removed.
			boolean legal = !isCheck();
			array[oldRow][oldCol].set(capturing);
			if (!legal)
				array[oldRow][col].set(captured);
			array[row][col].set(null);

			return legal;
		}
		return false;
	}

	public boolean isMate() {

		if (isCheck()) {
			King king = whiteTP ? whiteKing : blackKing;
			int r = king.getLocR();
			int c = king.getLocC();
			// The king is lifted off its square so it does not shield squares along the lines it
			// stands on while its escapes are tested.
			array[r][c].set(null);
			for (int newR = r - 1; newR <= r + 1; newR++)
				for (int newC = c - 1; newC <= c + 1; newC++)
					if (newR >= 0 && newC >= 0 && newR < 8 && newC < 8
							&& king.validMove(r, c, newR, newC)) {
						array[r][c].set(king);
						return false;
					}
			array[r][c].set(king);
			// Run for its side effect of setting attackerR and attackerC.
			isAttackedBy(r,c,!whiteTP);
			ArrayList<int[]> coords=getPiece(attackerR,attackerC).getBlockingSquares(attackerR,attackerC,r, c);
			// No square to block or capture on means mate.
			if(coords.isEmpty())
				return true;
			// A score of 30 or more for the side in check is treated as a way out. With no Board
			// there are no Tetris points, so the rule does not apply.
			if(board != null && board.getScore(whiteTP)>=30)
				return false;
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					Piece p = getPiece(i, j);
					// For the first piece found that can reach a blocking square, a pawn is placed
					// there as a test piece and the check result is returned.
					if ( p!= null&& p.isWhite()==whiteTP&&p.toString().charAt(0)!='K') {
						for (int[] coord:coords) {
							if(p.validMove(i, j, coord[0], coord[1])){
								array[coord[0]][coord[1]].set(new Pawn(whiteTP));
								boolean mate= isCheck();
								array[coord[0]][coord[1]].set(null);
								return mate;
							}
						}
					}
				}
			}
			return true;
		}
		return false;

	}

	public boolean isCheck() {
		King king = whiteTP ? whiteKing : blackKing;
		int r = king.getLocR();
		int c = king.getLocC();
		return isAttackedBy(r, c, !whiteTP);
	}

	/**
	 * Over when the side to play has no king on the grid or is mated.
	 */
	public boolean isOver() {
		boolean king = false;
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				Piece p = getPiece(i, j);
				if (getPiece(i, j) != null && p.toString().charAt(1) == 'K'
						&& (p.isWhite() == whiteTP()))
					king = true;
			}
		if (king && !isMate())
			return false;
		return true;
	}

	public boolean whiteTP() {
		return whiteTP;
	}

	public String toString() {
		String out = "  -------------------------\n";
		int a = whiteTP ? 0 : 7;
		int stop = whiteTP ? 8 : -1;
		while (a != stop) {
			int b = whiteTP ? 0 : 7;
			// Row 0 is labelled 8 and row 7 is labelled 1.
			out += Math.abs(a - 8) + " |";
			while (b != stop) {
				String piece;
				piece = getPiece(a, b) == null ? "  " : getPiece(a, b)
						.toString();
				out += piece + "|";
				if (whiteTP)
					b++;
				else
					b--;
			}
			out += "\n";

			if (whiteTP)
				a++;
			else
				a--;
		}

		if (whiteTP)
			out += "  -------------------------\n"
					+ "  |a |b |c |d |e |f |g |h |\n";
		else
			out += "  -------------------------\n"
					+ "  |h |g |f |e |d |c |b |a |\n";
		return out;

	}

	public String toPlay() {
		return whiteTP ? "White" : "Black";
	}
}
