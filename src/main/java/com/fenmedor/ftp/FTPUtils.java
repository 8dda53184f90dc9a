/*
 * Static helpers that produce FTP command text: they map 1-based type, structure and mode numbers
 * to single-letter codes, pull quoted paths and passive-mode host and port out of server replies,
 * build a PORT command and turn a permission string into octal. parseAddress and parsePort read
 * the same "(h1,h2,h3,h4,p1,p2)" reply, and buildPortCommand splits a port into two bytes the
 * reverse way.
 */
package com.fenmedor.ftp;

import java.util.StringTokenizer;

public class FTPUtils {

	public static final String[] TYPE_CODES = {
			"A", "I", "E"
		};

	public static final String[] TYPE_NAMES = {
			"ASCII", "Binary", "EBCDIC"
		};

	public static final String[] STRUCTURE_CODES = {
			"F", "R", "P"
		};

	public static final String[] MODE_CODES = {
			"S", "B", "C"
		};
	
	/**
	 * Numbers start at 1, so type 1 gives "A" and type 2 gives "I"; 0, or any number past the
	 * array length, throws ArrayIndexOutOfBoundsException.
	 */
	public static String typeCode(int type) {
		return TYPE_CODES[type - 1];
	}
	
	public static String structureCode(int structure) {
		return STRUCTURE_CODES[structure - 1];
	}
	
	public static String modeCode(int mode) {
		return MODE_CODES[mode - 1];
	}
	
	public static String extractQuoted(String buffer) {
		// Takes the text between the first and last double quote, so 257 "/pub" created gives
		// /pub; it returns null when there are fewer than two quotes.
		int i = buffer.indexOf('\"');
		int j = buffer.lastIndexOf('\"');
		String str = null;
		if (i >= 0 && j >= 0 && i != j) {
			str = buffer.substring(i + 1, j);
		}
		return str;
	}
	
	public static String parseAddress(String buffer) {
		int i = buffer.indexOf("(");
		int j = buffer.indexOf(")", i + 1);
		String address = null;
		if (i >= 0 && j >= 0) {
			buffer = buffer.substring(i + 1, j);
			StringTokenizer tokens = new StringTokenizer(buffer, ",");
			String str = "";
			for (i = 0; i < 4; i++) {
				str = str + tokens.nextToken();
				if (i < 3) str += ".";
			}
			address = str;
		}
		return address;
	}
	
	public static int parsePort(String buffer) {
		int i = buffer.indexOf("(");
		int j = buffer.indexOf(")", i + 1);
		int port = 0;
		if (i >= 0 && j >= 0) {
			buffer = buffer.substring(i + 1, j);
			StringTokenizer tokens = new StringTokenizer(buffer, ",");
			String p1 = "";
			String p2 = "";
			// Reads the fields two at a time and keeps the last pair; an odd count throws
			// NoSuchElementException.
			while (tokens.hasMoreTokens()) {
				p1 = tokens.nextToken();
				p2 = tokens.nextToken();
			}
			String s1 = Integer.toBinaryString(Integer.parseInt(p1));
			String s2 = Integer.toBinaryString(Integer.parseInt(p2));
			// Padding the low byte to 8 bits makes the joined string equal p1*256+p2, so 19 and
			// 137 give "10011"+"10001001", which is 5001.
			while (s2.length() < 8) {
				s2 = "0" + s2;
			}
			port = Integer.parseInt(s1 + s2, 2);
		}
		return port;
	}
	
	public static String buildPortCommand(String address, int port) {
		String portStr = Integer.toBinaryString(port);
		while (portStr.length() < 16) portStr = "0" + portStr; 
		String p1 = portStr.substring(0, 8);
		String p2 = portStr.substring(8);
		return new StringBuffer().append("PORT ").append(address.	replace('.', ',')).append(
				",").append(Integer.parseInt(p1, 2)).append(",").append(Integer.parseInt(p2, 2)).
				toString();
	}

	public static String permissionsToOctal(String permissions) {
		int owner = 0;
		int group = 0;
		int other = 0;
		// Reads nine characters from index 0 as three rwx triplets, so "rwxr-x---" gives "750"; a
		// shorter string throws StringIndexOutOfBoundsException.
		owner += permissions.charAt(0) == 'r' ? 4 : 0;
		owner += permissions.charAt(1) == 'w' ? 2 : 0;
		owner += permissions.charAt(2) == 'x' ? 1 : 0;
		group += permissions.charAt(3) == 'r' ? 4 : 0;
		group += permissions.charAt(4) == 'w' ? 2 : 0;
		group += permissions.charAt(5) == 'x' ? 1 : 0;
		other += permissions.charAt(6) == 'r' ? 4 : 0;
		other += permissions.charAt(7) == 'w' ? 2 : 0;
		other += permissions.charAt(8) == 'x' ? 1 : 0;
		return new StringBuffer().append(String.valueOf(owner)).append(String.valueOf(group)).
			append(String.valueOf(other)).toString();
	}
}
