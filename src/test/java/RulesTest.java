import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the jobs rest on: moves, check and mate, Tetris points and levels, key bindings. */
public class RulesTest {
    /** A board after moves such as "e2e4 e7e5", played as the terminal program plays them. */
    static ChessBoard play(String moves) {
        ChessBoard board = new ChessBoard();
        for (String m : moves.split(" "))
            assertTrue(m, board.move('8' - m.charAt(1), m.charAt(0) - 'a', '8' - m.charAt(3), m.charAt(2) - 'a', false));
        return board;
    }

    static boolean valid(ChessBoard board, int r, int c, int row, int col) {
        return board.getPiece(r, c).validMove(r, c, row, col);
    }

    static List<String> squares(List<int[]> coords) {
        List<String> out = new ArrayList<String>();
        for (int[] coord : coords)
            out.add(coord[0] + "" + coord[1]);
        return out;
    }

    @Test
    public void piecesMoveByTheirPatternsAndStopAtBlockers() {
        ChessBoard board = play("e2e4 d7d5");
        assertFalse(valid(board, 7, 0, 5, 0)); // rook behind its pawn
        assertFalse(valid(board, 7, 2, 5, 4)); // bishop behind the d2 pawn
        assertTrue(valid(board, 7, 5, 3, 1)); // bishop through e2
        assertTrue(valid(board, 7, 3, 3, 7)); // queen along the diagonal
        assertFalse(valid(board, 7, 3, 7, 7)); // queen through her own pieces
        assertTrue(valid(board, 7, 1, 5, 2)); // knight jumps
        assertFalse(valid(board, 7, 1, 5, 1));
        assertTrue(valid(board, 6, 3, 4, 3)); // two from the start row
        assertFalse(valid(board, 6, 0, 3, 0)); // never three
        assertFalse(valid(board, 4, 4, 2, 4)); // two only from the start row
        assertTrue(valid(board, 4, 4, 3, 3)); // takes diagonally
        assertTrue(valid(board, 3, 3, 4, 3)); // black pawns go down the board
        assertFalse(valid(board, 3, 3, 2, 3));
        assertTrue(valid(board, 7, 4, 6, 4)); // king one square
        assertFalse(valid(board, 7, 4, 5, 4));

        assertEquals(List.of("64", "55", "46"), squares(board.getPiece(7, 3).getBlockingSquares(7, 3, 3, 7)));
        assertEquals(List.of("71", "72", "73"), squares(new Rook(true).getBlockingSquares(7, 0, 7, 4)));
        assertEquals(List.of("21", "32"), squares(new Bishop(true).getBlockingSquares(1, 0, 4, 3)));
        assertTrue(new Knight(true).getBlockingSquares(7, 1, 5, 2).isEmpty());
    }

    @Test
    public void checkMateAndTheScoreThatBuysAWayOut() {
        ChessBoard blockable = play("e2e4 f7f6 d1h5");
        assertTrue(blockable.isCheck());
        assertFalse(blockable.isMate());
        assertFalse(blockable.move(1, 0, 2, 0, false)); // a7a6 leaves the king in check
        assertEquals("You cannot be in check after moving!", blockable.output.getText());

        ChessBoard promoting = play("h2h4 g7g5 h4g5 a7a6 g5g6 a6a5 g6h7 a5a4");
        assertFalse(promoting.move(1, 7, 0, 6, false)); // h7g8 with no window to pick a piece
        assertEquals("Promoting a Pawn!", promoting.output.getText());

        ChessBoard mated = play("f2f3 e7e5 g2g4 d8h4");
        assertTrue(mated.isMate());
        assertTrue(mated.isOver());

        Board board = new Board();
        Ui.replay(board, "6555 1434 6646 0347");
        assertTrue(Ui.chess(board).isMate());
        Ui.tetris(board).dockScore(true, -30);
        assertFalse(Ui.chess(board).isMate());
    }

    @Test
    public void dockScoreTakesOnlyWhatIsCoveredAndDifficultyMapsBothWays() {
        Tetris tetris = new Tetris();
        assertFalse(tetris.dockScore(true, 30));
        assertEquals(0, tetris.getScore(true));
        assertTrue(tetris.dockScore(true, -40));
        assertTrue(tetris.dockScore(true, 30));
        assertEquals(10, tetris.getScore(true));
        assertEquals(0, tetris.getScore(false));

        assertEquals(6, tetris.getDifficulty());
        for (int level = 1; level <= 10; level++) {
            tetris.setDifficulty(level);
            assertEquals(level, tetris.getDifficulty());
        }
        tetris.setDifficulty(0);
        tetris.setDifficulty(11);
        assertEquals(10, tetris.getDifficulty());
    }

    @Test
    public void checkCodesRefusesSharedKeysButLetsThePurchaseKeysMatch() {
        ControlPanel panel = new ControlPanel();
        assertTrue(panel.checkCodes());
        Ui.rebind(panel, 6, KeyEvent.VK_UP); // Black Up on White Up
        assertFalse(panel.checkCodes());
        panel.setToDefault();
        Ui.rebind(panel, 12, KeyEvent.VK_SPACE); // Pause on the purchase key
        assertFalse(panel.checkCodes());
    }
}
