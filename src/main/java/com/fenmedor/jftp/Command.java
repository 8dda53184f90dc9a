package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import com.fenmedor.ftp.ControlConnectionListener;
import com.fenmedor.ftp.FTPClient;
import com.fenmedor.ftp.FTPUtils;
import com.fenmedor.ftp.ListParser;
import com.fenmedor.ftp.MessageEvent;
import com.fenmedor.ftp.RemoteFile;
import com.fenmedor.ftp.ReplyEvent;
import com.fenmedor.gui.GlassPaneFrame;

/**
 * One session of the main window and its controller: the FTP client, the
 * local pane, the remote pane and the log of the control connection. The
 * FTP work runs in order on a thread of its own; the panes are updated on
 * the event thread when it ends.
 */
public class Command implements ControlConnectionListener, PropertyChangeListener {

    private static final ResourceBundle bundle = JFTPUtil.getBundle("com.fenmedor.jftp.Command");

    private MainFrame frame = null;
    private GlassPaneFrame window = null;
    private LocalPane localPane = null;
    private RemotePane remotePane = null;
    private JTextArea log = new JTextArea(6, 40);
    private LocalFile localDirectory = null;
    private RemoteHost remoteHost = null;
    private FTPClient client = null;
    /** The directory the server gave at login, for Home Directory. */
    private RemoteFile loginDirectory = null;
    /** True when the remote pane had the focus last, for Copy. */
    private boolean remoteFocused = false;
    /** Runs the FTP work of this session, one job after the other. */
    private ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Creates the session window, listing the default local directory.
     */
    public Command(MainFrame frame, String title) {
        this.frame = frame;
        localPane = new LocalPane(this);
        remotePane = new RemotePane(this);
        log.setEditable(false);
        JSplitPane panes = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, localPane, remotePane);
        panes.setResizeWeight(0.5);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panes, new JScrollPane(log));
        split.setResizeWeight(0.8);
        window = new GlassPaneFrame(title);
        window.putClientProperty(Command.class, this);
        window.getContentPane().add(split);
        window.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                close();
            }
        });
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", this);
        File dir = new File(MainFrame.preferences.getDefaultLocalDirectory());
        changeLocalDirectory(new LocalFile(dir.isDirectory() ? dir : MainFrame.defaultDirectory));
    }

    public JInternalFrame getWindow() {
        return window;
    }

    // ---------------- Local jobs ----------------

    public LocalFile getLocalDirectory() {
        return localDirectory;
    }

    /**
     * Lists a local directory in the local pane.
     */
    public void changeLocalDirectory(LocalFile dir) {
        LocalFile[] files = (dir == null) ? null : dir.listFiles();
        if (files == null) {
            showError(MessageFormat.format(bundle.getString("error.listLocal"), new Object[] { dir }));
            return;
        }
        localDirectory = dir;
        localPane.setFiles(dir, files);
    }

    /**
     * Lists a local directory given by a path, absolute or relative to the current one.
     */
    public void changeLocalDirectory(String path) {
        changeLocalDirectory(new LocalFile(localFile(path)));
    }

    public void localDirectoryUp() {
        LocalFile parent = localDirectory.getParent();
        if (parent != null) {
            changeLocalDirectory(parent);
        }
    }

    public void refreshLocalPane() {
        localPane.refresh();
    }

    public JPopupMenu getLocalPopupMenu() {
        return frame.getLocalSystemMenu().getContextMenu();
    }

    /** @return the selected local file, or null */
    public LocalFile getLocalFile() {
        return localPane.getSelectedFile();
    }

    public void createLocalFile(String name) {
        File file = localFile(name);
        try {
            if (!file.createNewFile()) {
                showError(MessageFormat.format(bundle.getString("error.exists"), new Object[] { name }));
            }
        } catch (IOException exception) {
            showError(exception.getMessage());
        }
        refreshLocalPane();
    }

    public void createLocalDirectory(String name) {
        if (!localFile(name).mkdir()) {
            showError(MessageFormat.format(bundle.getString("error.createDirectory"), new Object[] { name }));
        }
        refreshLocalPane();
    }

    /**
     * Renames a file of the current local directory.
     */
    public void rename(String from, String to) {
        File target = localFile(to);
        if (target.exists() || !localFile(from).renameTo(target)) {
            showError(MessageFormat.format(bundle.getString("error.rename"), new Object[] { from, to }));
        }
        refreshLocalPane();
    }

    /**
     * Deletes the selected local files once the user confirms.
     */
    public void deleteLocalFiles() {
        LocalFile[] files = localPane.getSelectedFiles();
        if (files.length == 0 || !confirmDelete(files.length)) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (!files[i].getFile().delete()) {
                showError(MessageFormat.format(bundle.getString("error.delete"), new Object[] { files[i].getName() }));
            }
        }
        refreshLocalPane();
    }

    /**
     * Shows the properties of the selected local file; a new name renames it.
     */
    public void localFileProperties() {
        LocalFile file = localPane.getSelectedFile();
        if (file == null) {
            return;
        }
        LocalFilePropertiesDialog dialog = new LocalFilePropertiesDialog(frame, file);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        LocalFile result = dialog.getResult();
        dialog.dispose();
        if (result != null && !result.getName().equals(file.getName())) {
            rename(file.getName(), result.getName());
        }
    }

    private File localFile(String path) {
        File file = new File(path);
        // Normalized, so that ".." names the parent and not a path that Up would leave by it.
        return (file.isAbsolute() ? file : new File(localDirectory.getFile(), path)).toPath().normalize().toFile();
    }

    // ---------------- Connection ----------------

    public RemoteHost getRemoteHost() {
        return remoteHost;
    }

    /**
     * Connects to a host: logs in, goes to its initial directories, sends its
     * commands and lists the remote directory.
     */
    public void setRemoteHost(final RemoteHost host) {
        remoteHost = host;
        window.setTitle(host.getHost());
        if (host.getInitialLocalDirectory().trim().length() > 0) {
            changeLocalDirectory(host.getInitialLocalDirectory().trim());
        }
        work(new Callable() {
            public Object call() throws Exception {
                if (client != null) {
                    client.close();
                }
                client = (FTPClient) Class.forName(host.getFtpClientClassName()).newInstance();
                client.setListParser((ListParser) Class.forName(host.getListParserClassName()).newInstance());
                client.addControlConnectionListener(Command.this);
                client.setTimeout(MainFrame.preferences.getTimeout());
                client.setBufferSize(MainFrame.preferences.getBufferSize());
                client.setPassive(host.isPassive());
                client.connect(host);
                try {
                    if (host.getAccount().length() > 0) {
                        client.login(host.getUser(), host.getPassword(), host.getAccount());
                    } else {
                        client.login(host.getUser(), host.getPassword());
                    }
                } catch (Exception exception) {
                    // A session whose login failed is not connected.
                    client.close();
                    throw exception;
                }
                loginDirectory = client.getWorkingDirectory();
                if (host.getInitialRemoteDirectory().trim().length() > 0) {
                    client.setWorkingDirectory(remoteFile(host.getInitialRemoteDirectory().trim(), true));
                }
                String[] lines = host.getCommands().split("\n");
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].trim().length() > 0) {
                        client.executeCommand(lines[i].trim());
                    }
                }
                return client.list();
            }
        });
    }

    /** @return true while the session is connected to a server */
    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public void disconnect() {
        work(new Callable() {
            public Object call() throws Exception {
                if (!isConnected()) {
                    return null;
                }
                client.disconnect();
                return new RemoteFile[0];
            }
        });
    }

    /** Connects again to the last host. */
    public void reconnect() {
        if (remoteHost != null) {
            setRemoteHost(remoteHost);
        }
    }

    /**
     * Disconnects and closes the session window.
     */
    public void close() {
        if (isConnected()) {
            disconnect();
        }
        worker.shutdown();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", this);
        window.dispose();
    }

    // ---------------- Remote jobs ----------------

    public JPopupMenu getRemotePopupMenu() {
        return frame.getRemoteSystemMenu().getContextMenu();
    }

    /**
     * Lists the remote working directory in the remote pane.
     */
    public void refreshRemotePane() {
        work(new Callable() {
            public Object call() throws Exception {
                return client.list();
            }
        });
    }

    public void changeRemoteDirectory(final String path) {
        work(new Callable() {
            public Object call() throws Exception {
                client.setWorkingDirectory(remoteFile(path, true));
                return client.list();
            }
        });
    }

    public void remoteDirectoryUp() {
        work(new Callable() {
            public Object call() throws Exception {
                client.setToParentDirectory();
                return client.list();
            }
        });
    }

    /** Goes back to the host's initial remote directory, or to the login directory. */
    public void remoteHomeDirectory() {
        String home = remoteHost.getInitialRemoteDirectory().trim();
        changeRemoteDirectory(home.length() > 0 ? home : loginDirectory.getPath());
    }

    /** Creates an empty remote file. */
    public void createRemoteFile(final String name) {
        work(new Callable() {
            public Object call() throws Exception {
                client.createFile(remoteFile(name, false));
                return client.list();
            }
        });
    }

    public void makeRemoteDirectory(final String name) {
        work(new Callable() {
            public Object call() throws Exception {
                client.createDirectory(remoteFile(name, true));
                return client.list();
            }
        });
    }

    public void renameRemoteFile(final String from, final String to) {
        work(new Callable() {
            public Object call() throws Exception {
                client.rename(remoteFile(from, false), remoteFile(to, false));
                return client.list();
            }
        });
    }

    /** @return the selected remote file, or null */
    public RemoteFile getRemoteFile() {
        RemoteFile[] files = remotePane.getSelectedFiles();
        return (files.length == 0) ? null : files[0];
    }

    /**
     * Deletes the selected remote files and empty directories once the user confirms.
     */
    public void deleteRemoteFiles() {
        final RemoteFile[] files = remotePane.getSelectedFiles();
        if (files.length == 0 || !confirmDelete(files.length)) {
            return;
        }
        work(new Callable() {
            public Object call() throws Exception {
                for (int i = 0; i < files.length; i++) {
                    client.delete(files[i]);
                }
                return client.list();
            }
        });
    }

    /**
     * Shows the properties of the selected remote file; a new name renames it
     * and changed permissions are sent with SITE CHMOD.
     */
    public void remoteFileProperties() {
        final RemoteFile file = getRemoteFile();
        if (file == null) {
            return;
        }
        RemoteFilePropertiesDialog dialog = new RemoteFilePropertiesDialog(frame, client, file);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        final RemoteFile result = dialog.getResult();
        dialog.dispose();
        if (result == null) {
            return;
        }
        if (!result.getName().equals(file.getName())) {
            work(new Callable() {
                public Object call() throws Exception {
                    client.rename(file, remoteFile(result.getName(), file.isDirectory()));
                    return null;
                }
            });
        }
        if (result.getAttributes().length() == 10 && !result.getAttributes().equals(file.getAttributes())) {
            sendCommand("SITE CHMOD " + FTPUtils.permissionsToOctal(result.getAttributes().substring(1))
                + " " + result.getName());
        }
        // A job of its own, so that a refused rename or CHMOD still leaves the listing up to date.
        refreshRemotePane();
    }

    /**
     * Sends a command to the server; the reply shows in the log.
     */
    public void sendCommand(final String line) {
        work(new Callable() {
            public Object call() throws Exception {
                client.executeCommand(line);
                return null;
            }
        });
    }

    // ---------------- Transfers ----------------

    /**
     * Downloads the selected remote files into the local directory.
     */
    public void download() {
        final RemoteFile[] files = remotePane.getSelectedFiles();
        final File dir = localDirectory.getFile();
        work(new Callable() {
            public Object call() throws Exception {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        client.download(files[i], new File(dir, files[i].getName()), transferType(files[i].getName()), true);
                    }
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        refreshLocalPane();
                    }
                });
                return null;
            }
        });
    }

    /**
     * Uploads the selected local files into the remote directory.
     */
    public void upload() {
        final LocalFile[] files = localPane.getSelectedFiles();
        work(new Callable() {
            public Object call() throws Exception {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        client.upload(files[i].getFile(), remoteFile(files[i].getName(), false),
                            transferType(files[i].getName()), true, 0);
                    }
                }
                return client.list();
            }
        });
    }

    /** Stops the running transfer. */
    public void abort() {
        try {
            client.abort();
        } catch (Exception exception) {
            showError(exception.getMessage());
        }
    }

    /**
     * @return the transfer type of a file by its extension, else the default type
     */
    private int transferType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
        Object type = MainFrame.preferences.getTransferTypes().get(extension);
        return (type == null || name.indexOf('.') < 0) ? MainFrame.preferences.getDefaultTransferType() : ((Integer) type).intValue();
    }

    // ---------------- Other ----------------

    /**
     * Puts the full paths of the selected files of the focused pane on the clipboard.
     */
    public void copyPaths() {
        StringBuffer text = new StringBuffer();
        if (remoteFocused) {
            RemoteFile[] files = remotePane.getSelectedFiles();
            for (int i = 0; i < files.length; i++) {
                text.append(files[i].getPath()).append('\n');
            }
        } else {
            LocalFile[] files = localPane.getSelectedFiles();
            for (int i = 0; i < files.length; i++) {
                text.append(files[i].getAbsolutePath()).append('\n');
            }
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString().trim()), null);
    }

    /** Follows the focus, so that Copy knows which pane the user works in. */
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getNewValue() instanceof Component) {
            Component focused = (Component) event.getNewValue();
            if (SwingUtilities.isDescendingFrom(focused, remotePane)) {
                remoteFocused = true;
            } else if (SwingUtilities.isDescendingFrom(focused, localPane)) {
                remoteFocused = false;
            }
        }
    }

    public void commandSent(MessageEvent event) {
        log(event.getMessage());
    }

    public void replyReceived(ReplyEvent event) {
        log(event.getText());
    }

    /**
     * Runs FTP work after the work already queued. A remote file list that it
     * returns is shown in the remote pane; an error is shown and logged.
     *
     * @return the future of the work
     */
    Future work(final Callable job) {
        return worker.submit(new Runnable() {
            public void run() {
                try {
                    final Object result = job.call();
                    if (result instanceof RemoteFile[]) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                remotePane.setFiles(client.isConnected() ? (RemoteFile[]) result : new RemoteFile[0]);
                            }
                        });
                    }
                } catch (final Exception exception) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            showError(exception.getMessage() == null ? exception.toString() : exception.getMessage());
                        }
                    });
                }
            }
        });
    }

    private RemoteFile remoteFile(String path, boolean directory) throws Exception {
        if (path.startsWith("/")) {
            return client.getListParser().createRemoteFile(path, directory);
        }
        return client.getListParser().createRemoteFile(client.getWorkingDirectory().getPath(), path, directory);
    }

    private boolean confirmDelete(int count) {
        return JFTPUtil.showQuestion(frame, bundle.getString("confirmDelete.title"),
            MessageFormat.format(bundle.getString("confirmDelete.text"), new Object[] { new Integer(count) }),
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    private void showError(String message) {
        log(message);
        JFTPUtil.showError(frame, bundle.getString("error.title"), message);
    }

    private void log(final String line) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                log.append(line + "\n");
                log.setCaretPosition(log.getDocument().getLength());
            }
        });
    }
}
