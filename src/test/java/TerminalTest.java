import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

/** The terminal program, through Test.main with its console swapped. */
public class TerminalTest {
    @org.junit.Test
    public void foolsMateEndsTheGameAndBadInputIsSkipped() {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("f2f3 e7e5 e2e5 e2 ,, g2g4 d8h4\n".getBytes()));
        System.setOut(new PrintStream(console));
        try {
            Test.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String printed = console.toString();
        String end = printed.substring(printed.indexOf("Done!"));
        assertTrue(end.contains("4 |  |  |  |  |  |  |WP|BQ|"));
        // The start, the three moves before the mate and the final board: none for e2e5, e2 or ",,".
        assertEquals(5, printed.split("  -------------------------\n  \\|").length - 1);
    }
}
