/*
 * Keeps a list of favorite hosts in favorites.ser inside MainFrame.configDir, written and read
 * whole with Java object serialization. loadFavorites creates the directory and an empty file when
 * they are absent, then reads back the single List that saveFavorites wrote. addFavorite chains
 * the two, so each addition rewrites the whole file. Nothing is cached, so every load reads the
 * file again.
 */
package com.fenmedor.jftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FavoritesStore
{

    public static List loadFavorites()
        throws IOException, ClassNotFoundException
    {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        List hosts = new ArrayList();
        try
        {
            ensureFavoritesFile();
            fis = new FileInputStream(FAVORITES_FILE);
            ois = new ObjectInputStream(fis);
            // When nothing follows the stream header, hosts stays the empty list made above.
            if(fis.available() != 0)
                hosts = (List)ois.readObject();
        }
        catch(Throwable t)
        {
            // Only the empty file made on first use gives an empty list. Any other failure is
            // passed on, so that a store that can't be read is never saved over.
            if(FAVORITES_FILE.length() != 0)
                throw t;
        }
        finally
        {
            if(ois != null)
                ois.close();
            if(fis != null)
                fis.close();
            ois = null;
            fis = null;
        }
        return hosts;
    }

    public static void saveFavorites(List hosts)
        throws IOException
    {
        ObjectOutputStream oos = null;
        if(hosts == null)
            hosts = new ArrayList();
        // FileOutputStream cannot create a file whose parent directory is missing, so the
        // directory is made first; the stream then creates or truncates the file.
        ensureConfigDir();
        try
        {
            oos = new ObjectOutputStream(new FileOutputStream(FAVORITES_FILE));
            oos.writeObject(hosts);
        }
        finally
        {
            if(oos != null)
                oos.close();
            oos = null;
        }
    }

    public static void addFavorite(RemoteHost host)
        throws IOException, ClassNotFoundException
    {
        // Loading first means a store that can't be read throws here, and the file is never
        // replaced by a one-element list.
        List hosts = loadFavorites();
        hosts.add(host);
        saveFavorites(hosts);
    }

    private static void ensureConfigDir()
    {
        if(!MainFrame.configDir.exists() || !MainFrame.configDir.isDirectory())
            MainFrame.configDir.mkdirs();
    }

    private static void ensureFavoritesFile()
        throws IOException
    {
        ensureConfigDir();
        if(!FAVORITES_FILE.exists() || !FAVORITES_FILE.isFile())
            FAVORITES_FILE.createNewFile();
    }

    private static final File FAVORITES_FILE;

    static
    {
        // Resolved once when the class initialises, so MainFrame.configDir must already hold its
        // final value by then.
        FAVORITES_FILE = new File(MainFrame.configDir, "favorites.ser");
    }
}
