package com.fenmedor.ftp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A {@link ListParser} for servers that answer <code>LIST</code> with the
 * lines of Unix <code>ls -l</code>:
 * <pre>
 * drwxr-xr-x   2 guest  users      4096 Mar 14 09:26 pub
 * -rw-r--r--   1 guest  users     20480 Nov  2  2002 notes.txt
 * lrwxrwxrwx   1 root   root          3 Mar 14 09:26 cur -&gt; pub
 * </pre>
 * Names may hold spaces. A link is created as a file, because the line
 * does not tell what its target is.
 */
public class UnixListParser implements ListParser {

    /*
     * Attributes, link count, owner, group, size, month, day, time or year
     * and name (with " -> target" for links).
     */
    private static final Pattern LINE = Pattern.compile(
            "([-bcdlps][-rwxlsStT]{9})\\S*\\s+(\\d+)\\s+(\\S+)\\s+(\\S+)\\s+(\\d+)\\s+"
            + "(\\w{3})\\s+(\\d{1,2})\\s+(\\d{1,2}:\\d{2}|\\d{4})\\s+(.+)");

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public UnixListParser() {
    }

    /**
     * The date has the form <code>MMM dd HH:mm</code> for the last six
     * months, else <code>MMM dd yyyy</code>. The first form is taken in the
     * current year, or in the year before when that would put it more than a
     * day ahead of now.
     */
    public RemoteFile parse(RemoteFile path, String listing) throws ParseException {
        Matcher matcher = LINE.matcher(listing);
        if (!matcher.matches()) {
            throw new ParseException(listing, 0);
        }
        String attributes = matcher.group(1);
        String time = matcher.group(8);
        boolean recent = time.indexOf(':') > 0;
        Calendar date = Calendar.getInstance();
        String yearAndTime = recent ? String.valueOf(date.get(Calendar.YEAR)) + " " + time : time + " 00:00";
        date.setTime(new SimpleDateFormat("MMM d yyyy HH:mm", Locale.US).parse(
                matcher.group(6) + " " + matcher.group(7) + " " + yearAndTime));
        if (recent && date.getTimeInMillis() > System.currentTimeMillis() + DAY) {
            date.add(Calendar.YEAR, -1);
        }
        return new DefaultRemoteFile(path.getNormalizedPath(), matcher.group(9),
                attributes.charAt(0) == 'd', Long.parseLong(matcher.group(5)),
                date.getTimeInMillis(), attributes, Integer.parseInt(matcher.group(2)),
                matcher.group(3), matcher.group(4));
    }

    public RemoteFile createRemoteFile(String path) {
        return new DefaultRemoteFile(path);
    }

    public RemoteFile createRemoteFile(String path, boolean isDirectory) {
        return new DefaultRemoteFile(path, isDirectory);
    }

    public RemoteFile createRemoteFile(String parent, String path) {
        return new DefaultRemoteFile(parent, path);
    }

    public RemoteFile createRemoteFile(String parent, String path, boolean isDirectory) {
        return new DefaultRemoteFile(parent, path, isDirectory);
    }

    public RemoteFile createRemoteFile(RemoteFile parent, String path) {
        return createRemoteFile(parent, path, true);
    }

    public RemoteFile createRemoteFile(RemoteFile parent, String path, boolean isDirectory) {
        return new DefaultRemoteFile(parent.getNormalizedPath(), path, isDirectory);
    }

    public String getName() {
        return "Unix";
    }

    public String getDescription() {
        return "Unix ls -l";
    }

    public String getVendor() {
        return "JFTP";
    }

    public String getVersion() {
        return "1.0";
    }
}
