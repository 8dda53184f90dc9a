/*
 * Checks that Escape pressed in a text field of EscapeDialog, StandardDialog or BaseDialog reaches
 * whichever hook a subclass overrides, be it cancel, pressCancel or onCancel. It also checks that
 * a dialog without such a hook is hidden by way of windowClosing. The dialogs are built and used
 * on the event thread, each hook that runs appends its name to calls, and the order of those names
 * is compared at the end.
 */
package com.fenmedor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

/** Escape typed in a field of each dialog base ends in the hook that the subclass overrides. */
public class EscapeDialogTest {

    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Adds a field, shows the dialog and sends a key press straight to the field without waiting
     * for focus. When dispose is false, the dialog is left for the caller to check.
     */
    private void pressEscape(JDialog dialog, boolean dispose) {
        JTextField field = new JTextField(10);
        dialog.getContentPane().add(field);
        dialog.pack();
        dialog.setVisible(true);
        // A KEY_PRESSED event with no modifiers and CHAR_UNDEFINED, as a real Escape key press
        // produces.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
            0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        if (dispose) {
            dialog.dispose();
        }
    }

    @Test
    public void escapeCallsTheOverriddenCancelHookOnce() throws Exception {
        // invokeAndWait returns only after the whole block has run on the event thread, so calls
        // is complete when the assertion reads it.
        EventQueue.invokeAndWait(() -> {
            pressEscape(new EscapeDialog(null, "", false) {
                protected void cancel() { calls.add("EscapeDialog.cancel"); }
            }, true);
            pressEscape(new StandardDialog(null, "", false) {
                protected void cancel() { calls.add("StandardDialog.cancel"); }
            }, true);
            pressEscape(new BaseDialog(null, "", false) {
                protected void cancel() { calls.add("BaseDialog.cancel"); }
            }, true);
            // The three BaseDialog subclasses each override a differently named hook, so each name
            // is shown to be reached on its own.
            pressEscape(new BaseDialog(null, "", false) {
                protected void pressCancel() { calls.add("BaseDialog.pressCancel"); }
            }, true);
            pressEscape(new BaseDialog(null, "", false) {
                protected void onCancel() { calls.add("BaseDialog.onCancel"); }
            }, true);
        });
        assertEquals(Arrays.asList("EscapeDialog.cancel", "StandardDialog.cancel", "BaseDialog.cancel",
            "BaseDialog.pressCancel", "BaseDialog.onCancel"), calls);
    }

    @Test
    public void escapeWithoutHookClosesTheDialogThroughWindowClosing() throws Exception {
        // An array lets one lambda store the dialogs and the next lambda read them.
        final JDialog[] dialogs = new JDialog[2];
        EventQueue.invokeAndWait(() -> {
            // a subclass that only overrides windowClosing, and a listener added from outside
            dialogs[0] = new BaseDialog(null, "", false) {
                public void windowClosing(WindowEvent e) { calls.add("windowClosing override"); }
            };
            dialogs[1] = new StandardDialog(null, "", false);
            dialogs[1].addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) { calls.add("windowClosing listener"); }
            });
            // Not disposed here, so the next block can see whether Escape hid them.
            pressEscape(dialogs[0], false);
            pressEscape(dialogs[1], false);
        });
        // A second invokeAndWait runs after the events queued by the key presses, so the
        // visibility checks see their effect.
        EventQueue.invokeAndWait(() -> {
            assertFalse(dialogs[0].isVisible());
            assertFalse(dialogs[1].isVisible());
            dialogs[0].dispose();
            dialogs[1].dispose();
        });
        // One entry for each dialog shows that windowClosing ran exactly once, both through an
        // override and through a listener added from outside.
        assertEquals(Arrays.asList("windowClosing override", "windowClosing listener"), calls);
    }
}
