/*
 * Runs the example's main with System.out swapped for a buffer, then checks three printed results;
 * the original stream is restored in finally even if main throws.
 */
package example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CoreServicesExampleTest {
    @Test
    public void printsWhatTheLibraryReturns() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            CoreServicesExample.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("forced immersive packages: [com.example.video]\n"));
        assertTrue(text, text.contains("FOD indicator shown: true, is shown: true\n"));
        // Only the prefix is matched, so the first listed row must be the one inserted second, the
        // one starting at 420.
        assertTrue(text, text.contains("allow times by start: [ScreenAllowTime{id=2, userId=0, startTime=420,"));
    }
}
