/*
 * Opens the real window by running Game on the event thread, then checks each menu's job: New
 * Game, paging the instructions, rebinding controls, the difficulty slider, Get Moves, Do Moves
 * and the Tetris shadow. Game's public static fields hold the key bindings and outlive a test, so
 * open saves their values and close restores them once every window is disposed. Modal dialogs are
 * opened with clickLater, so the test thread stays free to find and answer them through Ui.answer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The window's jobs, through Game.run() and its menus. */
public class WindowTest {
    final Game game = new Game();
    final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Values of Game's public fields, put back in the order they were read.
     */
    final List<Object> bindings = new ArrayList<Object>();
    JFrame frame;

    @Before
    public void open() throws Exception {
        // The fields are static, so no instance is passed.
        for (Field f : Game.class.getFields())
            bindings.add(f.get(null));
        PrintStream out = System.out;
        // Only start's output is captured, and System.out is restored even if start throws.
        System.setOut(new PrintStream(console));
        try {
            frame = Ui.start(game);
        } finally {
            System.setOut(out);
        }
    }

    @After
    public void close() throws Exception {
        Ui.edt(() -> {
            // Disposing dialogs too means the next test's Ui.start finds only its own frame.
            for (Window w : Window.getWindows())
                w.dispose();
        });
        for (Field f : Game.class.getFields())
            f.set(null, bindings.remove(0));
    }

    @Test
    public void startShowsMenusAndLogo() {
        assertEquals("Chesstris", frame.getTitle());
        assertEquals("Game", frame.getJMenuBar().getMenu(0).getText());
        assertEquals("Options", frame.getJMenuBar().getMenu(1).getText());
        assertEquals("Debugger", frame.getJMenuBar().getMenu(2).getText());
        JLabel logo = Ui.one((JPanel) Ui.center(frame), JLabel.class);
        assertNotNull(logo.getIcon());
        assertNotNull(frame.getIconImage());
        assertEquals("", console.toString());
    }

    @Test
    public void newGameShowsAFreshBoard() {
        Ui.click(frame, "New Game");
        // New Game resets this same Board in place, as the later checks on it show.
        Board board = game.board;
        assertSame(board, Ui.center(frame));
        assertEquals("Game Paused. Press any key to begin.", Ui.out(board));
        assertEquals(0, board.getScore(true));
        assertEquals(0, board.getScore(false));
        new Ui.Player(board).start().move("e2e4");
        // Crediting Black 30 makes the reset back to 0 observable.
        Ui.tetris(board).dockScore(false, -30);
        Ui.click(frame, "New Game");
        assertEquals("", board.getChessMoves());
        assertEquals(0, board.getScore(false));
        assertTrue(Ui.chess(board).whiteTP());
        assertEquals("Game Paused. Press any key to begin.", Ui.out(board));
    }

    @Test
    public void instructionsPageThroughAndBack() {
        Ui.click(frame, "Instructions");
        InstructionPanel help = (InstructionPanel) Ui.center(frame);
        assertTrue(Ui.one(help.main, JLabel.class).getText().contains("Welcome"));
        assertFalse(help.previous.isEnabled());
        // Nine clicks of Next page from the first page to the last.
        for (int page = 1; page < 10; page++) {
            assertTrue(help.next.isEnabled());
            Ui.edt(help.next::doClick);
        }
        assertFalse(help.next.isEnabled());
        assertTrue(help.previous.isEnabled());
        assertTrue(Ui.one(help.main, JLabel.class).getText().contains("Options"));
        Ui.click(frame, "Back to Game");
        assertSame(game.board, Ui.center(frame));
        assertNotNull(Ui.item(frame, "Instructions"));
    }

    @Test
    public void changeControlsRebindsRefusesDuplicatesAndRestoresDefaults() throws Exception {
        Ui.click(frame, "New Game");
        Ui.click(frame, "Change Controls");
        JDialog dialog = Ui.dialog("Customize Controls");
        // Row 0 is White Up, rebound to I.
        Ui.rebind(Ui.one(dialog.getContentPane(), ControlPanel.class), 0, KeyEvent.VK_I);
        Ui.edt(Ui.button(dialog, "Save")::doClick);
        assertEquals(KeyEvent.VK_I, Game.WHITE_UP);
        assertFalse(dialog.isDisplayable());
        Ui.Player white = new Ui.Player(game.board).start().act();
        Ui.press(game.board, KeyEvent.VK_I, KeyEvent.VK_I);
        white.act();
        assertEquals("6040 ", game.board.getChessMoves());

        Ui.click(frame, "Change Controls");
        dialog = Ui.dialog("Customize Controls");
        Ui.rebind(Ui.one(dialog.getContentPane(), ControlPanel.class), 1, KeyEvent.VK_I);
        // Save runs later because the error dialog it opens is modal and would block an
        // invokeAndWait.
        SwingUtilities.invokeLater(Ui.button(dialog, "Save")::doClick);
        Ui.answer("Duplicate Keys", error -> Ui.button(error, Ui.OK).doClick());
        assertEquals(KeyEvent.VK_DOWN, Game.WHITE_DOWN);
        assertTrue(dialog.isDisplayable());
        // Default then Save puts the arrow keys back.
        Ui.edt(Ui.button(dialog, "Default")::doClick);
        Ui.edt(Ui.button(dialog, "Save")::doClick);
        assertEquals(KeyEvent.VK_UP, Game.WHITE_UP);
        assertEquals(KeyEvent.VK_DOWN, Game.WHITE_DOWN);
    }

    @Test
    public void difficultyOkSetsTheLevelAndCancelLeavesIt() throws Exception {
        Ui.click(frame, "New Game");
        // A new game starts at difficulty 6.
        assertEquals(6, game.board.getDifficulty());
        pickDifficulty(9, Ui.OK);
        assertEquals(9, game.board.getDifficulty());
        pickDifficulty(2, Ui.CANCEL);
        assertEquals(9, game.board.getDifficulty());
    }

    private void pickDifficulty(int level, String button) throws Exception {
        Ui.clickLater(frame, "Tetris Difficulty");
        Ui.answer("Select Difficulty", dialog -> {
            Ui.one(dialog.getContentPane(), JSlider.class).setValue(level);
            Ui.button(dialog, button).doClick();
        });
    }

    @Test
    public void getMovesShowsTheGameSoFar() throws Exception {
        Ui.click(frame, "New Game");
        new Ui.Player(game.board).start().move("e2e4").move("e7e5");
        assertEquals("6444 1434 ", getMoves());
    }

    private String getMoves() throws Exception {
        // The array lets the dialog callback hand the text back.
        String[] moves = new String[1];
        Ui.clickLater(frame, "Get Moves");
        Ui.answer("Moves", dialog -> {
            moves[0] = Ui.one(dialog.getContentPane(), JTextField.class).getText();
            Ui.button(dialog, Ui.OK).doClick();
        });
        return moves[0];
    }

    @Test
    public void doMovesReplaysABlackPromotionAndLeavesWhiteToMove() throws Exception {
        Ui.click(frame, "New Game");
        // This line adds a2b1 with a queen to the promotion line, so White is to move and sees the
        // board from its own side.
        String line = "6757 1131 5747 3141 4737 4151 3727 5160 2716 6071 BQ71";
        doMoves(line);
        ChessBoard chess = Ui.chess(game.board);
        assertTrue(chess.whiteTP());
        assertEquals("BR", Ui.topLeft(chess));
        assertEquals("BQ", chess.getPiece(7, 1).toString());
        assertEquals(line + " ", getMoves());
        // An empty line plays nothing and leaves the moves and turn as they were.
        doMoves("");
        assertEquals(line + " ", game.board.getChessMoves());
        assertTrue(chess.whiteTP());
    }

    private void doMoves(String line) throws Exception {
        Ui.clickLater(frame, "Do Moves");
        // Do Moves uses an input dialog with the look and feel's default title.
        Ui.answer(UIManager.getString("OptionPane.inputDialogTitle"), dialog -> {
            Ui.one(dialog.getContentPane(), JTextField.class).setText(line);
            Ui.button(dialog, Ui.OK).doClick();
        });
    }

    @Test
    public void shadowItemDecidesTheNextGamesShadow() {
        // Two clicks return the option to its starting value, and it only takes effect at the next
        // New Game.
        Ui.click(frame, "Tetris Shadow");
        Ui.click(frame, "Tetris Shadow");
        Ui.click(frame, "New Game");
        assertEquals(4, shadowCells());
        Ui.click(frame, "Tetris Shadow");
        Ui.click(frame, "New Game");
        assertEquals(0, shadowCells());
    }

    private int shadowCells() {
        Tetris tetris = Ui.tetris(game.board);
        // X ends the pause so the tick places a block whose gray shadow can be counted.
        Ui.press(game.board, KeyEvent.VK_X);
        Ui.edt(tetris::tick);
        return Ui.shadow(tetris).size();
    }
}
