package com.fenmedor.jftp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.plaf.metal.MetalTheme;

import com.fenmedor.gui.FrameArranger;

/**
 * The main window of JFTP: the menu bar, the tool bar and a desktop with one
 * window for each session. Each session is a {@link Command}; the session
 * whose window is selected is the selected command.
 */
public class MainFrame extends JFrame implements ActionListener {

    /** The directory that holds the preferences and the favorites. */
    public static final File configDir = new File(System.getProperty("user.home"), ".jftp");

    /** The directory a directory chooser starts in when nothing else is set. */
    public static final File defaultDirectory = new File(System.getProperty("user.home"));

    /** The user's preferences, read when this class loads. */
    public static Preferences preferences = Preferences.load(configDir);

    private static final String BUNDLE_NAME = "com.fenmedor.jftp.MainFrame";

    private static final String[] THEMES = {
        "com.fenmedor.gui.DefaultTheme", "com.fenmedor.gui.GreenMetalTheme",
        "com.fenmedor.gui.GreenMetalLargeTheme", "com.fenmedor.gui.HighContrastTheme",
        "com.fenmedor.gui.HighContrastLargeTheme"
    };

    private static final String[] FTP_CLIENTS = { "com.fenmedor.ftp.DefaultFTPClient" };

    private static final String[] LIST_PARSERS = { "com.fenmedor.ftp.UnixListParser" };

    Action newSessionAction, connectAction, disconnectAction, reconnectAction, downloadAction,
        uploadAction, abortAction, newLocalFileAction, newLocalDirectoryAction,
        changeLocalDirectoryAction, renameLocalFileAction, deleteLocalFileAction, newFileAction,
        newDirectoryAction, changeDirectoryAction, renameAction, deleteAction, refreshAction,
        parentDirectoryAction, homeDirectoryAction, copyAction, aboutAction, closeAction,
        helpAction, exitAction;

    private ResourceBundle bundle = JFTPUtil.getBundle(BUNDLE_NAME);

    /** The desktop that holds the session windows. */
    private FrameArranger desktop = new FrameArranger();

    /** True when the window was opened from the applet, which must go on running. */
    private boolean applet = false;

    /** The number of sessions opened so far, used in their titles. */
    private int sessionCount = 0;

    public MainFrame() {
        this(false);
    }

    /**
     * @param applet true when opened from the applet: exiting then only disposes the window
     */
    public MainFrame(boolean applet) {
        super(AppInfo.APP_NAME);
        this.applet = applet;
        setIconImage(JFTPUtil.getImage("jftp16.gif"));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        // The menus and the tool bar read these actions, so they come first.
        refreshAction = createAction("refresh");
        parentDirectoryAction = createAction("parentDirectory");
        homeDirectoryAction = createAction("homeDirectory");
        copyAction = createAction("copy");
        aboutAction = createAction("about");
        closeAction = createAction("close");
        helpAction = createAction("helpContents");
        exitAction = createAction("exit");
        setJMenuBar(new MainMenuBar(this));
        getContentPane().add(new MainToolBar(this), BorderLayout.NORTH);
        getContentPane().add(desktop, BorderLayout.CENTER);
        setSize(900, 650);
        setLocationRelativeTo(null);
    }

    /**
     * Opens the first session.
     */
    public void startup() {
        newSession();
    }

    /**
     * Opens a new session window and selects it.
     */
    public void newSession() {
        Command command = new Command(this, bundle.getString("session.title") + " " + (++sessionCount));
        JInternalFrame window = command.getWindow();
        desktop.add(window);
        window.setBounds(20 * (sessionCount % 10), 20 * (sessionCount % 10),
            Math.max(desktop.getWidth() * 9 / 10, 600), Math.max(desktop.getHeight() * 9 / 10, 400));
        window.setVisible(true);
        select(command);
    }

    /**
     * @param command the session to select
     */
    public void select(Command command) {
        try {
            command.getWindow().setSelected(true);
        } catch (PropertyVetoException exception) {
            // A vetoed selection keeps the current session.
        }
    }

    /**
     * @return the desktop that holds the session windows
     */
    public FrameArranger getDesktop() {
        return desktop;
    }

    /**
     * @return the session of the selected window, or null when none is selected
     */
    public Command getSelectedCommand() {
        JInternalFrame window = desktop.getSelectedFrame();
        return (window == null) ? null : (Command) window.getClientProperty(Command.class);
    }

    /**
     * @return the local system menu, whose context menu the local panes show
     */
    LocalSystemMenu getLocalSystemMenu() {
        return (LocalSystemMenu) getJMenuBar().getMenu(1);
    }

    /**
     * @return the remote system menu, whose context menu the remote panes show
     */
    RemoteSystemMenu getRemoteSystemMenu() {
        return (RemoteSystemMenu) getJMenuBar().getMenu(2);
    }

    /**
     * Handles the menu items and tool bar buttons that have no action class
     * of their own, by their action commands.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        Command command = getSelectedCommand();
        if (action.equals("cmd.exit")) {
            exit();
        } else if (action.equals("cmd.about")) {
            AboutDialog dialog = new AboutDialog(this);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        } else if (action.equals("cmd.helpContents")) {
            HelpManager2.getInstance().getHelpBroker().setCurrentID("index");
            HelpManager2.getInstance().getHelpBroker().setDisplayed(true);
        } else if (action.equals("cmd.cascade")) {
            desktop.cascadeFrames();
        } else if (action.equals("cmd.tileHorizontally")) {
            desktop.tileHorizontally();
        } else if (action.equals("cmd.tileVertically")) {
            desktop.tileVertically();
        } else if (action.equals("cmd.preferences")) {
            PreferencesDialog dialog = new PreferencesDialog(this);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            dialog.dispose();
        } else if (action.equals("cmd.favorites")) {
            FavoritesDialog dialog = new FavoritesDialog(this);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            dialog.dispose();
        } else if (command == null) {
            return;
        } else if (action.equals("cmd.addFavorite")) {
            FavoritesDialog.addFavorite(this, command.getRemoteHost());
        } else if (action.equals("cmd.close")) {
            command.close();
        } else if (action.equals("cmd.refresh")) {
            command.refreshLocalPane();
            if (command.isConnected()) {
                command.refreshRemotePane();
            }
        } else if (action.equals("cmd.refreshLocalPane")) {
            command.refreshLocalPane();
        } else if (action.equals("cmd.localFileProperties")) {
            command.localFileProperties();
        } else if (action.equals("cmd.copy")) {
            command.copyPaths();
        } else if (!command.isConnected()) {
            return;
        } else if (action.equals("cmd.refreshRemotePane")) {
            command.refreshRemotePane();
        } else if (action.equals("cmd.remoteFileProperties")) {
            command.remoteFileProperties();
        } else if (action.equals("cmd.parentDirectory")) {
            command.remoteDirectoryUp();
        } else if (action.equals("cmd.homeDirectory")) {
            command.remoteHomeDirectory();
        } else if (action.equals("cmd.other")) {
            InputDialog dialog = new InputDialog(this);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            String input = dialog.getInput();
            dialog.dispose();
            if (input != null) {
                command.sendCommand(input);
            }
        } else {
            // cmd.help, cmd.stat, cmd.syst and cmd.noop name the command they send.
            command.sendCommand(action.substring(4).toUpperCase());
        }
    }

    /**
     * Closes every session and ends the program, or only this window when it
     * was opened from the applet.
     */
    public void exit() {
        JInternalFrame[] windows = desktop.getAllFrames();
        for (int i = 0; i < windows.length; i++) {
            ((Command) windows[i].getClientProperty(Command.class)).close();
        }
        dispose();
        if (!applet) {
            System.exit(0);
        }
    }

    /**
     * Creates a tool bar action that hands its command to this window.
     */
    private Action createAction(String key) {
        Action action = new FrameAction(this, bundle.getString(key + ".text"), JFTPUtil.getIcon(key + "16.gif"));
        action.putValue(Action.SHORT_DESCRIPTION, bundle.getString(key + ".tooltip"));
        action.putValue(Action.ACTION_COMMAND_KEY, "cmd." + key);
        return action;
    }

    /**
     * @return the names of the Metal themes
     */
    public static Object[] getThemeNames() {
        Object[] names = new Object[THEMES.length];
        for (int i = 0; i < THEMES.length; i++) {
            names[i] = themeName(THEMES[i]);
        }
        return names;
    }

    /**
     * @param name a theme name
     * @return the class of the theme, or null for an unknown name
     */
    public static String getThemeClassName(String name) {
        for (int i = 0; i < THEMES.length; i++) {
            if (themeName(THEMES[i]).equals(name)) {
                return THEMES[i];
            }
        }
        return null;
    }

    private static String themeName(String className) {
        try {
            return ((MetalTheme) Class.forName(className).newInstance()).getName();
        } catch (Exception exception) {
            return className;
        }
    }

    /** @return the names of the FTP clients */
    public static Object[] getFtpClientNames() {
        return names("client.", FTP_CLIENTS);
    }

    /** @return the class of the FTP client with a name */
    public static String getFtpClientClass(String name) {
        return toClass("client.", FTP_CLIENTS, name);
    }

    /** @return the name of the FTP client with a class */
    public static String getFtpClientName(String className) {
        return toName("client.", FTP_CLIENTS, className);
    }

    /** @return the names of the list parsers */
    public static Object[] getListParserNames() {
        return names("parser.", LIST_PARSERS);
    }

    /** @return the class of the list parser with a name */
    public static String getListParserClass(String name) {
        return toClass("parser.", LIST_PARSERS, name);
    }

    /** @return the name of the list parser with a class */
    public static String getListParserName(String className) {
        return toName("parser.", LIST_PARSERS, className);
    }

    // The names are read when asked for, after the locale has been set.
    private static Object[] names(String prefix, String[] classes) {
        Object[] names = new Object[classes.length];
        for (int i = 0; i < classes.length; i++) {
            names[i] = JFTPUtil.getBundle(BUNDLE_NAME).getString(prefix + classes[i]);
        }
        return names;
    }

    private static String toClass(String prefix, String[] classes, String name) {
        for (int i = 0; i < classes.length; i++) {
            if (JFTPUtil.getBundle(BUNDLE_NAME).getString(prefix + classes[i]).equals(name)) {
                return classes[i];
            }
        }
        return null;
    }

    private static String toName(String prefix, String[] classes, String className) {
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].equals(className)) {
                return JFTPUtil.getBundle(BUNDLE_NAME).getString(prefix + classes[i]);
            }
        }
        return null;
    }
}
