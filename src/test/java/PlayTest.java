/*
 * Plays a Board by sending key events straight to its key listeners on the event thread, checking
 * the shared game: pause and resume, Tetris moves and row clearing, chess moves with check,
 * castling and en passant, mate, promotion, and buying pieces with Tetris points. Each test gets a
 * fresh Board and a Ui.Player whose tracked cursor must start where the board's does. Cells are
 * addressed as row * 16 + column, and chess squares as row and column with row 0 at Black's back
 * rank.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Play on a Board through its own key listener, with the default keys. */
public class PlayTest {
    Board board;
    Ui.Player player;

    @Before
    public void newBoard() {
        // The Board is built on the event thread, as every Swing component here is.
        Ui.edt(() -> board = new Board());
        player = new Ui.Player(board);
    }

    @Test
    public void pauseKeyStopsTheBlockAndTheNextKeyResumes() {
        Tetris tetris = Ui.tetris(board);
        // A new game begins paused, and X, bound to nothing, only resumes it.
        Ui.press(board, KeyEvent.VK_X);
        assertEquals("Game Resumed.", Ui.out(board));
        Ui.edt(tetris::tick);
        Ui.press(board, KeyEvent.VK_P);
        assertEquals("Game Paused. Press any key to resume.", Ui.out(board));
        // These are the falling block's cell indices while paused, so a tick must leave them where
        // they are.
        List<Integer> stopped = Ui.block(tetris);
        Ui.edt(tetris::tick);
        assertEquals(stopped, Ui.block(tetris));
        Ui.press(board, KeyEvent.VK_X);
        assertEquals("Game Resumed.", Ui.out(board));
        Ui.edt(tetris::tick);
        assertNotEquals(stopped, Ui.block(tetris));
    }

    @Test
    public void tetrisKeysMoveRotateDropClearRowsAndRestart() {
        Tetris tetris = Ui.tetris(board);
        Ui.edt(() -> {
            List<Cell> cells = Ui.all(tetris, Cell.class);
            player.start();
            tetris.tick();
            List<Integer> start = Ui.block(tetris);
            Ui.press(board, KeyEvent.VK_S, KeyEvent.VK_S, KeyEvent.VK_A);
            // Two S presses move each of the four cells down two rows (+32) and A moves them left
            // one (-1), so a cell at 40 must end at 71.
            for (int i = 0; i < 4; i++)
                assertEquals(start.get(i) + 2 * 16 - 1, (int) Ui.block(tetris).get(i));
            List<Integer> before = Ui.block(tetris);
            Ui.press(board, KeyEvent.VK_W);
            List<Integer> turned = Ui.block(tetris);
            // Three more turns after the first make four, which must bring the block back to its
            // starting cells.
            Ui.press(board, KeyEvent.VK_W, KeyEvent.VK_W, KeyEvent.VK_W);
            assertEquals(before, Ui.block(tetris));
            // A yellow block is exempt from the check that one turn changes its cells.
            if (!Color.yellow.equals(cells.get(before.get(0)).getBackground()))
                assertNotEquals(before, turned);

            // Left Shift drops the block: exactly its four cells settle, at least one reaching row
            // 21 (index 336 or more), and a new block appears in the top two rows.
            Ui.pressAt(board, KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT);
            List<Integer> landed = Ui.cells(tetris, Cell::isOn);
            assertEquals(4, landed.size());
            assertTrue(Collections.max(landed) >= 21 * 16);
            assertTrue(Collections.max(Ui.block(tetris)) < 2 * 16);
        });
        // Black plays Tetris while White is to move: two full rows give Black 10.
        Ui.edt(() -> {
            List<Cell> cells = Ui.all(tetris, Cell.class);
            // Rows 19 and 20 run from index 304 up to 336, so 32 cells are switched on.
            for (int i = 19 * 16; i < 21 * 16; i++)
                cells.get(i).on(Color.red);
            int settled = Ui.cells(tetris, Cell::isOn).size();
            Ui.press(board, KeyEvent.VK_D);
            assertEquals(10, board.getScore(false));
            // The count taken before the press includes the 32 filled cells, so a drop of exactly
            // 32 shows both rows were removed.
            assertEquals(settled - 32, Ui.cells(tetris, Cell::isOn).size());
        });
        // A well full to the top but for one column: the next block cannot enter.
        Ui.edt(() -> {
            List<Cell> cells = Ui.all(tetris, Cell.class);
            // Every cell but column 0 (i % 16 == 0) is switched on.
            for (int i = 0; i < cells.size(); i++)
                if (i % 16 != 0)
                    cells.get(i).on(Color.red);
            Ui.pressAt(board, KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT);
            // The blocked entry leaves White with 15, Black with its 10, and an empty well.
            assertEquals(15, board.getScore(true));
            assertEquals(10, board.getScore(false));
            assertEquals(0, Ui.cells(tetris, Cell::isOn).size());
        });
    }

    @Test
    public void chessByKeysMovesPassesTheTurnAndRefusesBadMoves() {
        // White's e2e4 lands the pawn on row 4, column 4 and empties row 6, column 4.
        player.start().move("e2e4");
        ChessBoard chess = Ui.chess(board);
        assertEquals("WP", chess.getPiece(4, 4).toString());
        assertNull(chess.getPiece(6, 4));
        assertFalse(chess.whiteTP());
        assertEquals("Black to Play", Ui.out(board));
        // The turn has passed, so the board is now drawn from Black's side.
        assertEquals("WR", Ui.topLeft(chess));
        assertSame(chess, board.getComponent(0));
        // A black pawn cannot move three squares, so the move is refused and Black keeps the turn.
        player.move("e7e4");
        assertEquals("Invalid Move!", Ui.out(board));
        assertFalse(chess.whiteTP());

        Ui.edt(() -> board.reset(true));
        // The replay is d2d4 e7e5 a2a3 f8b4, which leaves the white king in check.
        Ui.replay(board, "6343 1434 6050 0541");
        // A fresh Player restarts cursor tracking at a2 to match the reset board.
        new Ui.Player(board).start().move("h2h3");
        assertEquals("You cannot be in check after moving!", Ui.out(board));
        assertEquals("WP", Ui.chess(board).getPiece(6, 7).toString());
        assertTrue(Ui.chess(board).whiteTP());
    }

    @Test
    public void castlingAndEnPassantByKeys() {
        // The replay is e2e4 e7e5 g1f3 b8c6 f1c4 g8f6, which clears the squares between king and
        // rook.
        Ui.replay(board, "6444 1434 7655 0122 7542 0625");
        player.start().move("e1g1");
        ChessBoard chess = Ui.chess(board);
        assertEquals("WK", chess.getPiece(7, 6).toString());
        assertEquals("WR", chess.getPiece(7, 5).toString());
        assertNull(chess.getPiece(7, 7));
        assertFalse(chess.whiteTP());

        Ui.edt(() -> board.reset(true));
        // The replay is e2e4 a7a6 e4e5 d7d5, so exd6 captures the d5 pawn en passant.
        Ui.replay(board, "6444 1020 4434 1333");
        new Ui.Player(board).start().move("e5d6");
        chess = Ui.chess(board);
        assertEquals("WP", chess.getPiece(2, 3).toString());
        assertNull(chess.getPiece(3, 3));
        assertFalse(chess.whiteTP());
    }

    @Test
    public void checkmateEndsTheGameAndLaterKeysAreIgnored() {
        Ui.replay(board, "6555 1434 6646");
        player.start().move("d8h4");
        assertEquals("CHECKMATE! Black wins!", Ui.out(board));
        String moves = board.getChessMoves();
        // After the mate, Action, P and Up change neither the message nor the move list.
        player.act();
        Ui.press(board, KeyEvent.VK_P, KeyEvent.VK_UP);
        assertEquals("CHECKMATE! Black wins!", Ui.out(board));
        assertEquals(moves, board.getChessMoves());
    }

    @Test
    public void promotionPicksAPieceForFree() {
        // The replay lets a black pawn reach a2 and a white pawn take on g7, so a2b1 promotes.
        Ui.replay(board, "6757 1131 5747 3141 4737 4151 3727 5160 2716");
        player.start().move("a2b1");
        assertEquals("Promoting a Pawn!", Ui.out(board));
        // W changes the offered piece before Action confirms it, and the move list records the
        // pawn move, then the chosen piece with its square.
        Ui.press(board, KeyEvent.VK_W);
        player.act();
        ChessBoard chess = Ui.chess(board);
        assertEquals("BB", chess.getPiece(7, 1).toString());
        assertTrue(chess.whiteTP());
        assertEquals("Black promoted a pawn!", Ui.out(board));
        assertEquals(0, board.getScore(false));
        assertTrue(board.getChessMoves().endsWith(" 2716 6071 BB71 "));
    }

    @Test
    public void shopSellsWhatTheScoreCoversAndRefusesADroppedCheck() {
        Tetris tetris = Ui.tetris(board);
        ChessBoard chess = Ui.chess(board);
        // A negative amount credits the score, giving White 40.
        Ui.edt(() -> tetris.dockScore(true, -40));
        player.start().go(5, 0);
        Ui.press(board, KeyEvent.VK_SPACE, KeyEvent.VK_SPACE);
        assertEquals("You cannot afford that piece!", Ui.out(board));
        assertEquals(40, board.getScore(true));
        // These keys pick a bishop costing 30, so 40 becomes 10 and the turn passes.
        Ui.press(board, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_UP);
        player.act();
        assertEquals("WB", chess.getPiece(5, 0).toString());
        assertEquals(10, board.getScore(true));
        assertFalse(chess.whiteTP());
        assertEquals("White dropped a piece!", Ui.out(board));

        // Black's knight on d3 would check the white king.
        Ui.edt(() -> tetris.dockScore(false, -60));
        // Black is to move now, so the Player steers with W, A, S and D.
        player.go(5, 3);
        Ui.press(board, KeyEvent.VK_SPACE, KeyEvent.VK_S, KeyEvent.VK_S, KeyEvent.VK_SPACE);
        assertEquals("You cannot drop check!", Ui.out(board));
        assertNull(chess.getPiece(5, 3));
        assertEquals(60, board.getScore(false));
        Ui.press(board, KeyEvent.VK_S, KeyEvent.VK_S, KeyEvent.VK_SPACE);
        // On e3 the knight gives no check, so it drops and costs 30 of Black's 60.
        player.go(5, 4);
        Ui.press(board, KeyEvent.VK_SPACE, KeyEvent.VK_S, KeyEvent.VK_S, KeyEvent.VK_SPACE);
        assertEquals("BN", chess.getPiece(5, 4).toString());
        assertEquals(30, board.getScore(false));
        assertTrue(chess.whiteTP());
    }
}
