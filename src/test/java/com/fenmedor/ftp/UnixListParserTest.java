/*
 * Checks that UnixListParser turns lines of Unix ls -l output into RemoteFile objects under a
 * parent directory. It covers the permissions, link count, owner, group, size, date and name, and
 * checks that lines which are not file entries are rejected. Each test reuses the shared parser
 * and the parent /pub created from it.
 */
package com.fenmedor.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;

public class UnixListParserTest {

    private final UnixListParser parser = new UnixListParser();
    private final RemoteFile pub = parser.createRemoteFile("/pub");

    @Test
    public void parsesFileDirectoryAndLink() throws ParseException {
        // The name keeps its inner space: the expected path is /pub/my notes.txt, so everything
        // after the date counts as the name.
        RemoteFile file = parser.parse(pub, "-rw-r-----   2 alice staff   20480 Nov  2  2002 my notes.txt");
        assertEquals("/pub/my notes.txt", file.getPath());
        assertEquals("my notes.txt", file.getName());
        assertFalse(file.isDirectory());
        assertEquals(20480, file.getSize());
        assertEquals("-rw-r-----", file.getAttributes());
        assertEquals(2, file.getLinkCount());
        assertEquals("alice", file.getOwner());
        assertEquals("staff", file.getGroup());
        Calendar date = Calendar.getInstance();
        // clear() zeroes every time field, so the expected value is local midnight of 2 November
        // 2002, as for a listing that gives a year and no time.
        date.clear();
        date.set(2002, Calendar.NOVEMBER, 2);
        assertEquals(date.getTimeInMillis(), file.getLastModified());

        assertTrue(parser.parse(pub, "drwxr-xr-x  3 root root 4096 Jan 31 23:59 src").isDirectory());

        // For a link, the name part also holds the target after the arrow; the normalized name and
        // path drop it, giving cur and /pub/cur.
        RemoteFile link = parser.parse(pub, "lrwxrwxrwx   1 root root 3 Mar 14  2020 cur -> /pub/v2");
        assertTrue(link.isLink());
        assertEquals("cur", link.getNormalizedName());
        assertEquals("/pub/cur", link.getNormalizedPath());
        assertEquals("Link", link.getType());
    }

    @Test
    public void filesWithTheSamePathAreOneInAHashSet() throws ParseException {
        // The two entries share only the path /pub/a, so a set that keeps one of them shows that
        // equality and hashing follow the path.
        Set<RemoteFile> files = new HashSet<>();
        files.add(parser.parse(pub, "-rw-r--r-- 1 u g 1 Nov  2  2002 a"));
        files.add(parser.createRemoteFile("/pub/a"));
        assertEquals(1, files.size());
    }

    /**
     * ls gives the time instead of the year for the last six months; a date
     * ahead of today belongs to the year before.
     */
    @Test
    public void recentDateTakesTheYearThatIsNotAhead() throws ParseException {
        // Locale.US keeps month names in English whatever the machine's default locale; the
        // pattern has no year, like ls lines for recent files.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
        Calendar date = Calendar.getInstance();
        // Seconds and milliseconds are zeroed because the listing carries only minutes.
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        // Three days back, so a date with no year must resolve to the current year.
        date.add(Calendar.DAY_OF_MONTH, -3);
        String line = "-rw-r--r-- 1 u g 1 " + format.format(date.getTime()) + " a";
        assertEquals(date.getTimeInMillis(), parser.parse(pub, line).getLastModified());

        // Now thirty days ahead of today. That date in the current year lies in the future, so the
        // parser must take the year before, and the expected value is moved back one year. Near
        // the end of a year, the shifted date falls in January of the next year. Taking the year
        // that is not ahead then gives January of the current year, which again is one year back.
        date.add(Calendar.DAY_OF_MONTH, 33);
        line = "-rw-r--r-- 1 u g 1 " + format.format(date.getTime()) + " a";
        date.add(Calendar.YEAR, -1);
        assertEquals(date.getTimeInMillis(), parser.parse(pub, line).getLastModified());
    }

    @Test
    public void unparsableLineRaisesParseException() {
        // Three rejects: a total line, an unknown month name, and a line with too few fields.
        String[] lines = {"total 24", "-rw-r--r-- 1 u g 1 Foo 12 2002 a", "drwxr-xr-x pub"};
        for (int i = 0; i < lines.length; i++) {
            try {
                parser.parse(pub, lines[i]);
                // Reached only if parse returned, and the failure names the line that was
                // accepted.
                fail(lines[i]);
            } catch (ParseException expected) {
            }
        }
    }
}
