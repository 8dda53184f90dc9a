/*
 * Starts an in-process Apache FtpServer on the loopback address for tests, and exposes the home
 * directory and the port it actually took so a test can seed or inspect files. The constructor
 * builds the passive data settings, then the listener, then one user kept in a properties-backed
 * user manager, and finally the server. The port is read only after start, because port 0 lets the
 * system choose it. Call stop when the test ends; the temporary home directory is not removed
 * here.
 */
package com.fenmedor.ftp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Apache FtpServer on 127.0.0.1 at a free port, with the user "user" (password
 * "secret") who may write in a temporary home directory.
 */
public class TestFtpServer {

    public final File home;
    public final int port;
    private final FtpServer server;

    /**
     * @param authorities what the user may do besides writing
     */
    public TestFtpServer(Authority... authorities) throws Exception {
        home = Files.createTempDirectory("ftphome").toFile();
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        // Passive data connections also use loopback, for binding and in the address sent to
        // clients, so a client in the same process reaches them at the same address as the control
        // connection.
        data.setPassiveAddress("127.0.0.1");
        data.setPassiveExternalAddress("127.0.0.1");
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 asks the system for any free port; the real number is read back once the server
        // has started.
        listener.setPort(0);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        BaseUser user = new BaseUser();
        user.setName("user");
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        // Copied into a new list because Arrays.asList is fixed-size, and WritePermission is added
        // after the caller's authorities.
        List<Authority> granted = new ArrayList<Authority>(Arrays.asList(authorities));
        granted.add(new WritePermission());
        user.setAuthorities(granted);
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        users.save(user);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        server = factory.createServer();
        server.start();
        // Read from the factory's listener after start, when the port the system chose is known.
        port = factory.getListener("default").getPort();
    }

    public void stop() {
        server.stop();
    }
}
