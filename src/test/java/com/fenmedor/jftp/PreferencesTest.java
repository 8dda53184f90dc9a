/*
 * Drives the Preferences dialog from the menu and checks what reaches the preferences.ser file in
 * MainFrame.configDir. OK should write what the panels hold, and Cancel should leave both the live
 * MainFrame.preferences and the file unchanged. A look and feel that is not installed is saved as
 * the system one. Loading should fall back to defaults when the file is corrupt or absent. Each
 * test starts from default preferences because forgetPreferences runs after every test.
 */
package com.fenmedor.jftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

import com.fenmedor.gui.IntegerTextField;
import com.fenmedor.gui.UndoTextField;

public class PreferencesTest extends DialogTestCase {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.fenmedor.jftp.PreferencesDialog");

    /**
     * MainFrame.preferences is static, so without deleting the saved file and replacing the
     * object, one test's choices would carry into the next.
     */
    @After
    public void forgetPreferences() {
        new File(MainFrame.configDir, "preferences.ser").delete();
        MainFrame.preferences = new Preferences();
    }

    @Test
    public void okWritesWhatThePanelsHoldAndCancelChangesNothing() throws Exception {
        // Saving the defaults to the temporary directory and loading them back gives a separate
        // snapshot, which the live object changed through the dialog cannot alter.
        MainFrame.preferences.save(dir);
        Preferences before = Preferences.load(dir);
        choose("cmd.preferences");
        PreferencesDialog dialog = showing(PreferencesDialog.class);
        onEdt(() -> {
            // The first text field of the general panel is the e-mail address, as the assertion on
            // getEmailAddress below relies on.
            all(find(dialog, GeneralPrefsPanel.class), UndoTextField.class).get(0).setText("me@example.org");
            ConnectionPrefsPanel connection = find(dialog, ConnectionPrefsPanel.class);
            // The value is typed in kilobytes and stored in bytes, so 32 becomes 32 * 1024 =
            // 32768.
            find(connection, IntegerTextField.class).setText("32");
            find(connection, JCheckBox.class).setSelected(false);
        });
        // The file is read straight after the click, so OK must have saved it before the click
        // returns.
        click(dialog, BUNDLE.getString("butOK.text"));

        Preferences read = Preferences.load(MainFrame.configDir);
        assertEquals("me@example.org", read.getEmailAddress());
        assertEquals(32 * 1024, read.getBufferSize());
        assertFalse(read.isPassive());
        // A new RemoteHost is also expected to be non-passive once the box is unchecked.
        assertFalse(new RemoteHost().isPassive());
        // What the panels showed and nobody changed is written back unchanged.
        assertEquals(before.getFtpClient(), read.getFtpClient());
        assertEquals(before.getListParser(), read.getListParser());
        assertEquals(before.getTimeout(), read.getTimeout());
        assertEquals(before.getTheme(), read.getTheme());
        assertEquals(before.getLookAndFeelClassName(), read.getLookAndFeelClassName());
        assertEquals(before.getLocale(), read.getLocale());
        assertEquals(before.getDateFormat(), read.getDateFormat());
        assertEquals(before.getTransferTypes(), read.getTransferTypes());
        assertEquals(before.getDefaultTransferType(), read.getDefaultTransferType());

        choose("cmd.preferences");
        PreferencesDialog again = showing(PreferencesDialog.class);
        onEdt(() -> all(find(again, GeneralPrefsPanel.class), UndoTextField.class).get(0).setText("other@example.org"));
        // Cancel is checked against both the live object and the file, so a change kept in memory
        // only would still fail the test.
        click(again, BUNDLE.getString("butCancel.text"));
        assertEquals("me@example.org", MainFrame.preferences.getEmailAddress());
        assertEquals("me@example.org", Preferences.load(MainFrame.configDir).getEmailAddress());
    }

    @Test
    public void aLookAndFeelThatIsNotInstalledIsSavedAsTheSystemOne() throws Exception {
        // The class name matches nothing installed, so the dialog cannot show it as a choice and
        // must save the system look and feel instead.
        MainFrame.preferences.setLookAndFeelClassName("not.installed.LookAndFeel");
        choose("cmd.preferences");
        click(showing(PreferencesDialog.class), BUNDLE.getString("butOK.text"));
        assertEquals(UIManager.getSystemLookAndFeelClassName(),
            Preferences.load(MainFrame.configDir).getLookAndFeelClassName());
    }

    @Test
    public void aCorruptOrMissingFileGivesTheDefaults() throws Exception {
        File config = Files.createTempDirectory("config").toFile();
        Preferences preferences = new Preferences();
        preferences.setEmailAddress("me@example.org");
        preferences.save(config);
        assertEquals("me@example.org", Preferences.load(config).getEmailAddress());
        // Bytes that are not a serialized object take the place of the file, so loading must fail
        // to read it and give the defaults.
        Files.write(new File(config, "preferences.ser").toPath(), "not serialized".getBytes());
        assertEquals(new Preferences().getEmailAddress(), Preferences.load(config).getEmailAddress());
        assertEquals(new Preferences().getTheme(), Preferences.load(new File(config, "missing")).getTheme());
    }
}
