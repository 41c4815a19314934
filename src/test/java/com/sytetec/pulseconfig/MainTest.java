/*
 * Checks the program's serial protocol mostly without a device. Before each test, the program gets
 * a fresh AsyncStreams that writes into the shared board buffer and whose input never yields data,
 * so board replies are injected by calling _aser_newdata directly. fx and await bridge the test
 * thread and the JavaFX thread, and sent drains what the program wrote. Field texts, checkboxes
 * and the cashless-auto choice carry over between tests, so each test sets what it checks. Only
 * the connect test opens a real port, through a python3 helper.
 */
package com.sytetec.pulseconfig;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.keywords.Common;
import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs the program's own start, then drives main's handlers on the JavaFX thread; the board is a
// byte stream that records what the program sends.
class MainTest {
    static final ByteArrayOutputStream board = new ByteArrayOutputStream();

    interface Step {
        void run() throws Exception;
    }

    /**
     * Queues the step on the JavaFX thread and waits up to 10 seconds for it. Anything thrown
     * inside, such as a failed assertion, is rethrown here wrapped in an ExecutionException, so
     * the test fails.
     */
    static void fx(Step step) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                step.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.get(10, TimeUnit.SECONDS);
    }

    /**
     * Polls up to 100 times at 100 ms (about 10 seconds), then asserts the condition once more, so
     * a timeout fails the test.
     */
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns all the program wrote since the previous call and empties the buffer, so each
     * assertion sees only the newest command.
     */
    static String sent() {
        String s = board.toString();
        board.reset();
        return s;
    }

    /**
     * Feeds the text to the NewData sub on the FX thread as if it had come from the port,
     * bypassing the reader thread.
     */
    static void reply(String s) throws Exception {
        fx(() -> main._aser_newdata(s.getBytes("UTF8")));
    }

    static String log() {
        return main._edit_log.getText();
    }

    /**
     * eight(2) gives (2,2,2,2,2,2,2,2): seven copies, each followed by a comma, and then the last
     * copy.
     */
    static String eight(Object v) {
        return "(" + (v + ",").repeat(7) + v + ")";
    }

    /**
     * fire toggles the box as a user click does, so the CheckedChange handler runs; callers use it
     * inside fx.
     */
    static void click(int box) {
        ((CheckBox) main._gcheckbox[box].getObject()).fire();
    }

    static boolean checked(int box) {
        return ((CheckBox) main._gcheckbox[box].getObject()).isSelected();
    }

    @BeforeAll
    static void start() throws Exception {
        // launch blocks until the program exits, so it gets its own thread and runs once for the
        // whole class. _edit_log is assigned only in _appstart, and later fx steps queue behind
        // start on the FX thread.
        new Thread(() -> Application.launch(main.class)).start();
        await(() -> main._edit_log != null);
    }

    @BeforeEach
    void link() throws Exception {
        fx(() -> {
            // The piped input has a connected writer that never writes, so the reader thread
            // blocks and raises neither NewData nor Terminated; only reply feeds the program.
            main._aser.Initialize(main.ba, new PipedInputStream(new PipedOutputStream()), board, "aser");
            main._serial_connected = true;
            main._edit_log.setText("");
        });
        // Cleared after the step, so nothing written before this test counts.
        board.reset();
    }

    @Test
    void startShowsEveryViewAndPrintLogsATimedLine() throws Exception {
        fx(() -> {
            assertTrue(((Node) main._edit_log.getObject()).getScene().getWindow().isShowing());
            for (int i = 0; i < 8; i++)
                for (Object view : new Object[] {main._gprices[i].getObject(), main._gquantities[i].getObject(),
                        main._glens[i].getObject(), main._gpauses[i].getObject(), main._gcheckbox[i].getObject()})
                    assertNotNull(((Node) view).getScene());
            assertEquals(2, main._combo_mdb_level._cmbbox.getItems().size());
            assertEquals(8, main._combo_cash_channel._cmbbox.getItems().size());
            assertEquals(8, main._combo_cashless_channel._cmbbox.getItems().size());
            prel._print("hello");
        });
        // The log was emptied in link, so the expected text is exactly one line: HH:mm:ss, a
        // space, the text and a newline.
        assertTrue(log().matches("\\d\\d:\\d\\d:\\d\\d hello\n"), log());
    }

    @Test
    void connectOpensTheChosenPortUntilTheBoardGoes() throws Exception {
        Path port = Files.createTempDirectory("board").resolve("ttyBOARD");
        // The test expects the script to create a symbolic link at the given path and treats the
        // link's target as the device the program holds open.
        Process device = new ProcessBuilder("python3", "stubs/device.py", port.toString()).start();
        await(() -> Files.exists(port));
        String slave = Files.readSymbolicLink(port).toString();
        fx(() -> {
            // Cleared so the assertion after the step proves that Connect set the flag itself.
            main._serial_connected = false;
            main._combo_port._setitems(Common.ArrayToList(new String[] {port.toString()}));
            main._combo_port._setselectedindex(0);
            main._btnconnect_click();
            main._btnread_click();
        });
        assertTrue(main._serial_connected);
        await(() -> log().contains("Read settings complete"));
        device.destroy();
        await(() -> !main._serial_connected && log().endsWith("Disconnected\n"));
        // Lists this JVM's open file descriptors through Linux /proc. The word boundary stops
        // /dev/pts/1 from matching /dev/pts/12, so the test fails only while that exact device is
        // held.
        String held = new String(new ProcessBuilder("ls", "-l", "/proc/" + ProcessHandle.current().pid() + "/fd")
                .start().getInputStream().readAllBytes());
        assertFalse(Pattern.compile(slave + "\\b").matcher(held).find(), held);
    }

    @Test
    void readFillsEveryFieldAndAsksForTheNextValue() throws Exception {
        // The name before ( plus ? is the query that must come before each reply, for example
        // QUANTITIES?. The last reply ends in CR LF.
        String[] replies = {"PRICES(150,200,250,300,350,400,450,500)", "QUANTITIES" + eight(2),
                "PULSELENS" + eight(40), "PULSEPAUSES" + eight(60), "VMCSETTINGS(2,16,2,0,3,4,5)\r\n"};
        fx(() -> {
            // Box 0 is checked first, so the VMCSETTINGS reply has to move the auto choice to box
            // 3.
            click(0);
            main._btnread_click();
        });
        for (String r : replies) {
            assertEquals(r.substring(0, r.indexOf('(')) + "?", sent());
            reply(r);
        }
        assertEquals("", sent());
        fx(() -> {
            // Prices come in cents: 150 shows as 1.50 and 500 as 5.00.
            assertEquals("1.50", main._gprices[0].getText());
            assertEquals("5.00", main._gprices[7].getText());
            assertEquals("2", main._gquantities[7].getText());
            assertEquals("40", main._glens[7].getText());
            assertEquals("60", main._gpauses[7].getText());
            for (int m = 0; m < 8; m++)
                assertEquals(m == 3, checked(m));
            // From VMCSETTINGS(2,16,2,0,3,4,5): level 2 is combo index 0, the auto button is 3,
            // cash channel 4 is index 3 and cashless channel 5 is index 4.
            assertEquals(3, main._cashless_auto_button);
            assertEquals(0, main._combo_mdb_level._getselectedindex());
            assertEquals(3, main._combo_cash_channel._getselectedindex());
            assertEquals(4, main._combo_cashless_channel._getselectedindex());
        });
    }

    @Test
    void aMalformedReplyIsAskedForAgainUpToTwice() throws Exception {
        // The first two malformed replies are each asked for again; the third is given up and
        // logged.
        reply("PRICES(1,2)");
        assertEquals("PRICES?", sent());
        reply("PRICES(1,2)");
        assertEquals("PRICES?", sent());
        reply("PRICES(1,2)");
        assertEquals("", sent());
        assertTrue(log().contains("Prices read failed"));
    }

    @Test
    void writeSendsWhatThePersonChoseStepByStep() throws Exception {
        fx(() -> {
            for (int i = 0; i < 8; i++) {
                main._gprices[i].setText("1.25");
                main._gquantities[i].setText("2");
                main._glens[i].setText("50");
                main._gpauses[i].setText("60");
            }
            // The LCD values go straight into the fields because the form has no views for them.
            main._lcd_cols = 16;
            main._lcd_rows = 2;
            main._lcd_type = 0;
            main._combo_mdb_level._setselectedindex(1);
            click(2);
            // Selecting through the selection model still fires the listener, so the channel
            // handlers run here too.
            main._combo_cash_channel._cmbbox.getSelectionModel().select(1);
            main._combo_cashless_channel._cmbbox.getSelectionModel().select(2);
            main._btnwrite_click();
        });
        // Each command must be answered before the next one appears. 1.25 goes out as 125, and
        // VMCSETTINGS lists level 3, 16, 2, 0, auto box 2, cash channel 2 and cashless channel 3.
        String[][] steps = {{"PRICES" + eight(125), "PRICESOK"}, {"QUANTITIES" + eight(2), "QUANTITIESOK"},
                {"PULSELENS" + eight(50), "PULSELENSOK"}, {"PULSEPAUSES" + eight(60), "PULSEPAUSESOK"},
                {"VMCSETTINGS(3,16,2,0,2,2,3)", "VMCSETINGSOK"}, {"SAVESETTINGS", "SAVESETTINGSOK"}};
        for (String[] step : steps) {
            assertEquals(step[0], sent());
            reply(step[1]);
        }
        assertTrue(log().endsWith("GOOD TO GO! :-))\n"));
    }

    @Test
    void aFieldThatIsNotANumberStopsTheWrite() throws Exception {
        fx(() -> {
            // Only field 4 is blanked and the others keep what earlier tests left; that one field
            // must stop the write before any byte is sent.
            main._gprices[4].setText("");
            main._btnwrite_click();
        });
        assertEquals("", sent());
        assertTrue(log().contains("Error parsing prices"));
    }

    @Test
    void atMostOneCashlessAutoBoxIsChecked() throws Exception {
        fx(() -> {
            // Checking box 4 after box 1 moves the choice and clears box 1. Unchecking box 4 then
            // leaves no auto button.
            click(1);
            click(4);
            assertEquals(4, main._cashless_auto_button);
            assertFalse(checked(1));
            click(4);
            assertEquals(-1, main._cashless_auto_button);
        });
    }

    @Test
    void resetLogsThatTheDeviceRestarts() throws Exception {
        fx(main::_btnreset_click);
        assertEquals("SYSRESET", sent());
        reply("SYSRESETOK");
        assertTrue(log().contains("Device is restarting now"));
    }

    @Test
    void aRepeatedSaleIsSkippedUntilTheTimerTicks() throws Exception {
        // The first sale starts the one-second timer, and a sale that arrives while it runs is not
        // logged. Once the tick has stopped the timer, the same sale is logged.
        reply("SALE(150,3)");
        reply("SALE(200,4)");
        assertTrue(log().contains("Sale button #3 price: 1.50"));
        assertFalse(log().contains("#4"));
        await(() -> !main._sale_timer.getEnabled());
        reply("SALE(200,4)");
        assertTrue(log().contains("Sale button #4 price: 2.00"));
    }
}
