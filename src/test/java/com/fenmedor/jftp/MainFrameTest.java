/*
 * Checks the main window as MainFrameTestCase opens it: seven menus, a toolbar, and one session
 * whose local pane lists the temporary default directory.
 */
package com.fenmedor.jftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class MainFrameTest extends MainFrameTestCase {

    @Test
    public void startsWithAllMenusAndASessionListingTheDefaultDirectory() throws Exception {
        assertEquals(7, frame.getJMenuBar().getMenuCount());
        assertNotNull(find(frame.getContentPane(), MainToolBar.class));
        assertEquals(dir, command().getLocalDirectory().getFile());
        new File(dir, "a.txt").createNewFile();
        new File(dir, "sub").mkdir();
        // The file and directory are made outside the program, so the pane is refreshed on the
        // event thread before its listing is read. Sorting the names makes the comparison
        // independent of the pane's own order.
        onEdt(() -> command().refreshLocalPane());
        LocalPane pane = find(command().getWindow().getContentPane(), LocalPane.class);
        String[] names = Arrays.stream(pane.getAllFiles()).map(LocalFile::getName).sorted().toArray(String[]::new);
        assertEquals(Arrays.asList("a.txt", "sub"), Arrays.asList(names));
    }
}
