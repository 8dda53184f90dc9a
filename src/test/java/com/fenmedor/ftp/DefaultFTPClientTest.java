/*
 * Runs DefaultFTPClient against a TestFtpServer started once for the class on the loopback
 * address. Tests read the server's home directory straight from disk to check what arrived. Before
 * each test a new client connects and logs in as user/secret, with a listener that writes every
 * sent command and reply text into log, in order. Each test also gets a fresh temporary local
 * file, and both are cleaned up afterwards. Each test deletes what it puts in home, and the
 * listing test depends on that: it expects a directory to be the first entry of the root.
 */
package com.fenmedor.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DefaultFTPClient against Apache FtpServer on 127.0.0.1.
 */
public class DefaultFTPClientTest {

    /**
     * Shared by every test; the server's port and home are copied out when it starts.
     */
    private static TestFtpServer server;
    private static int port;
    private static File home;

    private final ListParser parser = new UnixListParser();
    /**
     * Commands and replies share one list, so the last element is always the latest reply.
     */
    private final List<String> log = new ArrayList<String>();
    private final ControlConnectionListener logger = new ControlConnectionListener() {
        public void commandSent(MessageEvent e) {
            log.add(e.getMessage());
        }
        public void replyReceived(ReplyEvent e) {
            log.add(e.getText());
        }
    };
    private DefaultFTPClient client;
    private File local;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestFtpServer();
        port = server.port;
        home = server.home;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void connect() throws Exception {
        // A new file for each test; some tests delete it first to see whether a download creates
        // it.
        local = Files.createTempFile("local", ".bin").toFile();
        client = new DefaultFTPClient();
        client.addControlConnectionListener(logger);
        client.connect("127.0.0.1", port);
        client.login("user", "secret");
    }

    @After
    public void close() {
        client.close();
        local.delete();
    }

    @Test
    public void connectionListenersAndLoginWithAccount() throws Exception {
        // connect() has already logged in, so PASS was sent and the 230 reply is the last entry.
        assertTrue(log.contains("PASS secret"));
        assertTrue(log.get(log.size() - 1).startsWith("230 "));

        final List<String> events = new ArrayList<String>();
        DefaultFTPClient other = new DefaultFTPClient();
        other.addFTPConnectionListener(new FTPConnectionListener() {
            public void connectionOpened(MessageEvent e) {
                // Only the three-digit reply code is kept: 220 on opening and 221 on closing.
                events.add(e.getMessage().substring(0, 3));
            }
            public void connectionClosed(MessageEvent e) {
                events.add(e.getMessage().substring(0, 3));
            }
        });
        other.addControlConnectionListener(logger);
        // A host with an account makes login send ACCT after the password.
        FTPHost host = new FTPHost("127.0.0.1", port, "user", "secret", "acct");
        other.connect(host);
        other.login(host.getUser(), host.getPassword(), host.getAccount());
        assertTrue(other.isLoggedIn() && log.contains("ACCT acct"));
        other.disconnect();
        assertFalse(other.isConnected());
        assertEquals("[220, 221]", events.toString());
    }

    @Test
    public void wrongPasswordRaises530() throws Exception {
        DefaultFTPClient other = new DefaultFTPClient();
        other.connect("127.0.0.1", port);
        try {
            other.login("user", "wrong");
            // Reached only if a wrong password doesn't throw; finally closes the connection either
            // way.
            fail();
        } catch (FTPException e) {
            assertEquals("530", e.getCode());
        } finally {
            other.close();
        }
    }

    @Test
    public void directories() throws Exception {
        RemoteFile docs = parser.createRemoteFile("/docs");
        client.createDirectory(docs);
        // setWorkingDirectory returns the new directory. The relative "old" made next is created
        // inside /docs, so on disk it ends up at docs/new.
        assertEquals("/docs", client.setWorkingDirectory(docs).getPath());
        client.createDirectory(parser.createRemoteFile("old"));
        client.rename(parser.createRemoteFile("old"), parser.createRemoteFile("new"));
        assertTrue(new File(home, "docs/new").isDirectory());
        assertEquals("/", client.setToParentDirectory().getPath());
        // delete is used here on a directory entry and, in the listing test, on a file entry.
        client.delete(parser.createRemoteFile("/docs/new"));
        client.deleteDirectory(docs);
        assertFalse(new File(home, "docs").exists());
    }

    @Test
    public void createDeleteAndListInActiveMode() throws Exception {
        // Active mode: the data connections of this test are opened by the server, back to the
        // client.
        client.setPassive(false);
        new File(home, "sub").mkdir();
        // Five zero bytes, with a space in the name, check both the listed size and that parsing
        // keeps the space.
        Files.write(new File(home, "sub/a b.txt").toPath(), new byte[5]);
        client.createFile(parser.createRemoteFile("/sub/empty", false));
        assertEquals(0, new File(home, "sub/empty").length());

        RemoteFile[] files = client.list(parser.createRemoteFile("/sub"));
        assertEquals(2, files.length);
        // Listing order is not assumed, so the entry is chosen by name.
        RemoteFile file = files[0].getName().equals("a b.txt") ? files[0] : files[1];
        assertEquals("/sub/a b.txt", file.getPath());
        assertEquals(5, file.getSize());
        assertFalse(file.isDirectory());
        client.setWorkingDirectory(parser.createRemoteFile("/"));
        // After a change to the root, list() with no argument lists it; only the sub directory
        // should be there.
        assertTrue(client.list()[0].isDirectory());

        client.delete(file);
        client.deleteFile(parser.createRemoteFile("/sub/empty", false));
        // sub must be empty here, since File.delete below removes only empty directories.
        assertEquals(0, new File(home, "sub").list().length);
        new File(home, "sub").delete();
    }

    @Test
    public void binaryTransfersInPassiveModeWithEvents() throws Exception {
        final List<String> events = new ArrayList<String>();
        client.addDataConnectionListener(new DataConnectionListener() {
            public void dataTransferStarted(DataTransferEvent e) {
                events.add("started");
            }
            public void dataTransferProgress(DataTransferEvent e) {
                // Progress fires many times but is recorded only once, so the expected list stays
                // fixed.
                if (!events.contains("progress")) events.add("progress");
            }
            public void dataTransferFinished(DataTransferEvent e) {
                events.add("finished " + e.getBytesTransfered());
            }
            public void dataTransferAborted(DataTransferEvent e) {
                events.add("aborted");
            }
        });
        byte[] bytes = randomBytes(100000);
        Files.write(local.toPath(), bytes);
        RemoteFile remote = parser.createRemoteFile("/data.bin", false);
        // This upload writes a new file: 100000 bytes arrive intact, and the finished event
        // reports that total.
        client.upload(local, remote, FTPConstants.BINARY, true, 0);
        assertArrayEquals(bytes, Files.readAllBytes(new File(home, "data.bin").toPath()));
        assertEquals("[started, progress, finished 100000]", events.toString());

        local.delete();
        client.download(remote, local, FTPConstants.BINARY, true);
        assertArrayEquals(bytes, Files.readAllBytes(local.toPath()));
        new File(home, "data.bin").delete();
    }

    @Test
    public void resumeAndAppend() throws Exception {
        byte[] bytes = randomBytes(30000);
        byte[] half = new byte[10000];
        System.arraycopy(bytes, 0, half, 0, half.length);
        RemoteFile remote = parser.createRemoteFile("/resume.bin", false);
        File server = new File(home, "resume.bin");

        Files.write(local.toPath(), half);
        // The first upload sends 10000 bytes; the second, with offset 10000, sends the rest, so
        // the server file holds all 30000.
        client.upload(local, remote, FTPConstants.BINARY, true, 0);
        Files.write(local.toPath(), bytes);
        client.upload(local, remote, FTPConstants.BINARY, true, half.length);
        assertArrayEquals(bytes, Files.readAllBytes(server.toPath()));

        // Only the rest is fetched, so the local first part stays as it was.
        Files.write(local.toPath(), new byte[half.length]);
        client.download(remote, local, FTPConstants.BINARY, false);
        // The expected data gets 10000 zeros up front, the same as the local prefix the download
        // kept.
        System.arraycopy(new byte[half.length], 0, bytes, 0, half.length);
        assertArrayEquals(bytes, Files.readAllBytes(local.toPath()));

        // With false the whole local file is added to the server file: 30000 + 30000 = 60000
        // bytes.
        client.upload(local, remote, FTPConstants.BINARY, false, 0);
        assertEquals(2 * bytes.length, server.length());
        server.delete();
    }

    /**
     * The server sends lines ending in CR LF; they arrive with local line ends.
     */
    @Test
    public void asciiTransfer() throws Exception {
        // %n gives the platform line end; after both ASCII transfers the text must come back
        // unchanged.
        String text = String.format("one%ntwo%n");
        Files.write(local.toPath(), text.getBytes());
        RemoteFile remote = parser.createRemoteFile("/text.txt", false);
        client.upload(local, remote, FTPConstants.ASCII, true, 0);
        assertTrue(log.contains("TYPE A"));
        assertEquals(text, new String(Files.readAllBytes(new File(home, "text.txt").toPath())));
        local.delete();
        client.download(remote, local, FTPConstants.ASCII, true);
        assertEquals(text, new String(Files.readAllBytes(local.toPath())));
        new File(home, "text.txt").delete();
    }

    @Test
    public void missingFileRaises550AndLeavesLocalFile() throws Exception {
        // With the local file gone first, the check below shows that a failed download doesn't
        // create it.
        local.delete();
        try {
            client.download(parser.createRemoteFile("/missing", false), local, FTPConstants.BINARY, true);
            fail();
        } catch (FTPException e) {
            assertEquals("550", e.getCode());
        }
        assertFalse(local.exists());
        // noop shows the control connection still works after the 550 error.
        client.noop();
    }

    @Test
    public void commandsAndMultiLineReplies() throws Exception {
        client.setType(FTPConstants.BINARY);
        client.setStructure(1);
        client.setMode(1);
        client.restart(0);
        client.setSiteParameter("HELP");
        // The last log entry is a whole multi-line reply, starting with its first line "200-".
        assertTrue(log.get(log.size() - 1).startsWith("200-"));
        assertTrue(client.getSystemInfo().startsWith("UNIX"));
        String help = client.getHelp();
        // The help text keeps every line of the reply: "214-" first and "\n214 " as the closing
        // line.
        assertTrue(help.startsWith("214-") && help.indexOf("\n214 ") > 0);
        assertTrue(client.executeCommand("PWD").startsWith("257 \"/\""));
        // REIN logs out, so login must run again before noop.
        client.reinitialize();
        assertFalse(client.isLoggedIn());
        client.login("user", "secret");
        client.noop();
    }

    @Test
    public void errorRepliesRaiseTheirCode() throws Exception {
        // A slot stays null if its call doesn't throw, and then the expected codes 504, 502 and
        // 502 can't match.
        String[] codes = new String[3];
        try {
            client.setStructure(2);
        } catch (FTPException e) {
            codes[0] = e.getCode();
        }
        // Apache FtpServer implements neither ALLO nor SMNT.
        try {
            client.allocate(1024);
        } catch (FTPException e) {
            codes[1] = e.getCode();
        }
        try {
            client.mountStructure("/mnt");
        } catch (FTPException e) {
            codes[2] = e.getCode();
        }
        assertEquals("[504, 502, 502]", java.util.Arrays.toString(codes));
        // The refused STRU 2 is not kept; the structure still reads 1.
        assertEquals(1, client.getStructure());
        // Both commands were still sent, even though the server refused them.
        assertTrue(log.contains("ALLO 1024") && log.contains("SMNT /mnt"));
    }

    @Test
    public void unparsableListLineRaisesParseException() throws Exception {
        // A newline inside a file name splits the listing into a line the Unix parser cannot read.
        File bad = new File(home, "bad\nline");
        assertTrue(bad.createNewFile());
        try {
            client.list();
            fail();
        } catch (ParseException expected) {
        } finally {
            bad.delete();
        }
        // PWD still gets its 257 reply after the parse error, so the control connection is still
        // in step.
        assertTrue(client.executeCommand("PWD").startsWith("257 "));
    }

    /**
     * The timeout makes the test fail instead of hanging if the abort never ends the transfer.
     */
    @Test(timeout = 60000)
    public void abortDuringDownload() throws Exception {
        byte[] bytes = randomBytes(4000000);
        Files.write(new File(home, "big.bin").toPath(), bytes);
        final boolean[] aborted = new boolean[1];
        // With 4000000 bytes and a 1024-byte buffer there are many progress events, so the abort
        // starts mid-transfer.
        client.setBufferSize(1024);
        client.addDataConnectionListener(new DataConnectionListener() {
            public void dataTransferStarted(DataTransferEvent e) {
            }
            public void dataTransferProgress(DataTransferEvent e) {
                try {
                    // abort is called on each progress event until the aborted event sets the
                    // flag; listener methods can't throw checked exceptions, so failures are
                    // wrapped.
                    if (!aborted[0]) client.abort();
                } catch (Exception exception) {
                    throw new RuntimeException(exception);
                }
            }
            public void dataTransferFinished(DataTransferEvent e) {
            }
            public void dataTransferAborted(DataTransferEvent e) {
                aborted[0] = true;
            }
        });
        client.download(parser.createRemoteFile("/big.bin", false), local, FTPConstants.BINARY, true);
        assertTrue(aborted[0]);
        // Only part of the file arrived, and the control connection still answers afterwards.
        assertTrue(local.length() < bytes.length);
        assertTrue(log.contains("ABOR"));
        assertTrue(client.executeCommand("PWD").startsWith("257 "));
        new File(home, "big.bin").delete();
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        // The length is used as the seed, so each size gives the same bytes on every run.
        new Random(length).nextBytes(bytes);
        return bytes;
    }
}
