/*
 * Checks the JavaHelp wiring. Menu items, F1 and dialog help buttons must show the right topic
 * through the shared HelpBroker, and help must open from a dialog again after the main window has
 * held the viewer. HelpManager2 must still set up without its help set, About must open from both
 * the menu and the toolbar, and HelpManager's own main must show the index and exit with status 0
 * when its window closes. Topics are checked by polling the broker's current ID, and the broker is
 * hidden after each test so the next test starts with it closed.
 */
package com.fenmedor.jftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.Permission;
import java.util.ResourceBundle;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import com.fenmedor.gui.GlassPaneFrame2;
import com.fenmedor.gui.StandardLabel;
import com.fenmedor.gui.UndoTextField;

public class HelpTest extends DialogTestCase {

    private static final ResourceBundle MENU = ResourceBundle.getBundle("com.fenmedor.jftp.HelpMenu");
    /**
     * Taken from the HelpManager2 singleton, so every test watches the same broker the program
     * uses.
     */
    private final HelpBroker broker = HelpManager2.getInstance().getHelpBroker();

    @After
    public void hideHelp() throws Exception {
        onEdt(() -> broker.setDisplayed(false));
    }

    private void waitForTopic(String id) throws Exception {
        // The id compared is the topic's name, such as tips, index or favorites.add.
        waitFor(() -> broker.isDisplayed() && id.equals(broker.getCurrentID().id));
    }

    @Test
    public void helpMenuItemsAndF1OpenTheirTopics() throws Exception {
        choose(MENU.getString("miTips.text"));
        waitForTopic("tips");
        // F1 in the main window's content pane opens the index.
        press(frame.getContentPane(), KeyEvent.VK_F1);
        waitForTopic("index");
    }

    @Test
    public void aDialogsHelpButtonAndF1OpenItsTopic() throws Exception {
        choose("cmd.favorites");
        clickLater(showing(FavoritesDialog.class), ResourceBundle.getBundle("com.fenmedor.jftp.FavoritesDialog").getString("but.add.text"));
        FavoritePropertiesDialog add = showing(FavoritePropertiesDialog.class);
        press(find(add, UndoTextField.class), KeyEvent.VK_F1);
        waitForTopic("favorites.add");
        // Moved to index first, so the check shows that the Help button itself brings
        // favorites.add back.
        onEdt(() -> broker.setCurrentID("index"));
        click(add, ResourceBundle.getBundle("com.fenmedor.jftp.FavoritePropertiesDlg").getString("butHelp.text"));
        waitForTopic("favorites.add");
    }

    @Test
    public void helpShownFromADialogAgainAfterTheMainWindowHoldsTheViewer() throws Exception {
        HelpManager manager = HelpManager.getInstance();
        JDialog dialog = new JDialog(frame);
        onEdt(() -> {
            // The calls move the viewer from the dialog to the main window and back to the dialog;
            // after the last one, dialogFrame must hold a JHelp again.
            manager.actionPerformed(new ActionEvent(dialog.getContentPane(), 0, "index"));
            manager.actionPerformed(new ActionEvent(frame.getContentPane(), 0, "tips"));
            manager.actionPerformed(new ActionEvent(dialog.getContentPane(), 0, "index"));
        });
        assertNotNull(find(manager.dialogFrame.getContentPane(), JHelp.class));
        onEdt(dialog::dispose);
    }

    @Test
    public void withoutItsHelpSetTheHelpMenuAndKeysAreStillSetUp() throws Exception {
        // Only the code sources of HelpManager2 and JavaHelp are on this loader's path, over the
        // platform loader, so HelpManager2 is loaded afresh, apart from the copy the test uses.
        URL[] path = { HelpManager2.class.getProtectionDomain().getCodeSource().getLocation(),
            HelpSet.class.getProtectionDomain().getCodeSource().getLocation() };
        ClassLoader noHelpSet = new URLClassLoader(path, ClassLoader.getPlatformClassLoader()) {
            // Hides every resource whose name starts with helpSet, so no help set can be found.
            public URL findResource(String name) {
                return name.startsWith("helpSet") ? null : super.findResource(name);
            }
        };
        Class<?> manager = noHelpSet.loadClass(HelpManager2.class.getName());
        Object instance = manager.getMethod("getInstance").invoke(null);
        // Reflection is needed because the class from this loader is not the HelpManager2 the test
        // was compiled against.
        manager.getMethod("enableButtonHelp", Component.class, String.class).invoke(instance, new JButton(), "index");
        assertNotNull(manager.getMethod("getHelpBroker").invoke(instance));
    }

    @Test
    public void aboutOpensFromTheHelpMenuAndTheToolBar() throws Exception {
        choose("cmd.about");
        AboutDialog about = showing(AboutDialog.class);
        assertTrue(find(about, StandardLabel.class).getText().contains(AppInfo.APP_VERSION));
        onEdt(about::dispose);
        // The toolbar button is found by the About action it shares with the main frame, not by
        // its text.
        for (JButton button : all(find(frame.getContentPane(), MainToolBar.class), JButton.class)) {
            if (button.getAction() == frame.aboutAction) {
                later(button::doClick);
            }
        }
        onEdt(showing(AboutDialog.class)::dispose);
    }

    @Test
    public void theHelpViewerShowsTheIndexAndExitsWhenClosed() throws Exception {
        int[] status = { -1 };
        // Allows every permission but turns System.exit into a SecurityException and records the
        // exit status.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            onEdt(() -> HelpManager.main(new String[0]));
            GlassPaneFrame2 window = HelpManager.getInstance().helpFrame;
            assertTrue(window.isShowing());
            assertEquals("index", find(window.getContentPane(), JHelp.class).getModel().getCurrentID().id);
            onEdt(() -> {
                try {
                    // The SecurityException from checkExit is raised inside this dispatch on the
                    // event thread, so it is caught here.
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                } catch (SecurityException exit) {
                    // The exit was stopped so that the tests go on.
                }
            });
            assertEquals(0, status[0]);
            assertFalse(window.isDisplayable());
        } finally {
            // Removed in finally, so later tests run without it even when an assertion fails.
            System.setSecurityManager(null);
        }
    }

    /**
     * Dispatched straight to the component on the event thread as a single press with no modifiers
     * and no release.
     */
    private static void press(Component component, int key) throws Exception {
        onEdt(() -> component.dispatchEvent(
            new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED)));
    }
}
