import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Test helper that drives the real window and board: keys go through the target's own key
 * listeners on the event thread, menu items are clicked, and modal dialogs are found by title and
 * answered.
 */
class Ui {
    static final String OK = UIManager.getString("OptionPane.okButtonText");
    static final String CANCEL = UIManager.getString("OptionPane.cancelButtonText");

    static void edt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /** Reads on the event thread, where the Tetris timer rebuilds the board's children. */
    static <T> T get(Supplier<T> read) {
        List<T> value = new ArrayList<T>();
        edt(() -> value.add(read.get()));
        return value.get(0);
    }

    static void pressAt(Component c, int code, int location) {
        edt(() -> {
            KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED, location);
            for (KeyListener l : c.getKeyListeners())
                l.keyPressed(e);
        });
    }

    static void press(Component c, int... codes) {
        for (int code : codes)
            pressAt(c, code, KeyEvent.KEY_LOCATION_STANDARD);
    }

    static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    static <T> T one(Container root, Class<T> type) {
        return get(() -> all(root, type).get(0));
    }

    /** Runs the game as main does and returns its window. */
    static JFrame start(Game game) {
        edt(game);
        JFrame frame = null;
        for (Frame f : Frame.getFrames())
            if (f.isDisplayable() && f instanceof JFrame)
                frame = (JFrame) f;
        return frame;
    }

    static Component center(JFrame frame) {
        return ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
    }

    static JMenuItem item(JFrame frame, String text) {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
            for (Component c : frame.getJMenuBar().getMenu(m).getMenuComponents())
                if (text.equals(((JMenuItem) c).getText()))
                    return (JMenuItem) c;
        throw new AssertionError("no menu item " + text);
    }

    static void click(JFrame frame, String text) {
        edt(item(frame, text)::doClick);
    }

    /** Clicks an item that opens a modal dialog, which the caller then answers. */
    static void clickLater(JFrame frame, String text) {
        SwingUtilities.invokeLater(item(frame, text)::doClick);
    }

    static JDialog dialog(String title) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Answers the modal dialog with this title on the event thread, then lets its caller finish. */
    static void answer(String title, Consumer<JDialog> answer) throws InterruptedException {
        JDialog dialog = dialog(title);
        edt(() -> answer.accept(dialog));
        edt(() -> {});
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    static ChessBoard chess(Board board) {
        return one(board, ChessBoard.class);
    }

    static Tetris tetris(Board board) {
        return one(board, Tetris.class);
    }

    static String out(Board board) {
        return chess(board).output.getText();
    }

    /** The piece drawn in the board's top-left square: "BR" from White's side, "WR" from Black's. */
    static String topLeft(ChessBoard chess) {
        for (JPanel grid : all(chess, JPanel.class))
            if (grid.getComponentCount() == 64)
                return ((Square) grid.getComponent(0)).piece().toString();
        throw new AssertionError("no grid");
    }

    /** Indices (row * 16 + column) of the well's cells that match. */
    static List<Integer> cells(Tetris tetris, Predicate<Cell> match) {
        return get(() -> {
            List<Integer> found = new ArrayList<Integer>();
            List<Cell> cells = all(tetris, Cell.class);
            for (int i = 0; i < cells.size(); i++)
                if (match.test(cells.get(i)))
                    found.add(i);
            return found;
        });
    }

    static List<Integer> block(Tetris tetris) {
        return cells(tetris, c -> c.isVisible() && !c.isOn() && !Color.gray.equals(c.getBackground()));
    }

    static List<Integer> shadow(Tetris tetris) {
        return cells(tetris, c -> c.isVisible() && !c.isOn() && Color.gray.equals(c.getBackground()));
    }

    /** Plays the Debugger's Do Moves line on the board, as Game does. */
    static void replay(Board board, String line) {
        edt(() -> {
            for (String m : line.split(" "))
                board.doChessMove(m.charAt(0), m.charAt(1), m.charAt(2), m.charAt(3));
        });
    }

    /** Clicks a control's Change button in the panel, then presses the new key. */
    static void rebind(ControlPanel panel, int row, int code) {
        edt(all(panel, JButton.class).get(row)::doClick);
        press(panel, code);
    }

    /**
     * Plays chess on a board by the default keys of the side to move, keeping track of the cursor
     * as the board does (it starts on a2 and is mirrored for Black).
     */
    static class Player {
        final Board board;
        int row = 6, col = 0;

        Player(Board board) {
            this.board = board;
        }

        /** Presses a key that does nothing but end the pause a game begins in. */
        Player start() {
            press(board, KeyEvent.VK_X);
            return this;
        }

        Player go(int toRow, int toCol) {
            boolean white = chess(board).whiteTP();
            for (; row < toRow; row++)
                press(board, white ? KeyEvent.VK_DOWN : KeyEvent.VK_W);
            for (; row > toRow; row--)
                press(board, white ? KeyEvent.VK_UP : KeyEvent.VK_S);
            for (; col < toCol; col++)
                press(board, white ? KeyEvent.VK_RIGHT : KeyEvent.VK_A);
            for (; col > toCol; col--)
                press(board, white ? KeyEvent.VK_LEFT : KeyEvent.VK_D);
            return this;
        }

        Player act() {
            if (chess(board).whiteTP())
                pressAt(board, KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_RIGHT);
            else
                pressAt(board, KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT);
            return this;
        }

        /** A move such as "e2e4": cursor to e2, Action, cursor to e4, Action. */
        Player move(String m) {
            go('8' - m.charAt(1), m.charAt(0) - 'a').act();
            return go('8' - m.charAt(3), m.charAt(2) - 'a').act();
        }
    }
}
