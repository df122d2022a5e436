package com.uc4.translate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to query a message from the UC4 message library.
 */
public final class Message {
	/** The UC4 message library (.MSL) file */
	private static final String UC_MSL = "uc.msl";

	/** The path to the Java resource */
	private static final String MESSAGE_FILE = "/com/uc4/translate/" + UC_MSL;

    /** Internal charakter enc to use */
    private static final String MSL_ENCODING = "ISO-8859-1";

	/** Pattern to recognize insert of message array */
    private static final Pattern insertPattern = Pattern.compile("((&|\\$)(\\d\\d))");

	/** The internal message list */
    protected final ArrayList<MessageEntry> list;

	/**
	 * Create a new message object for the given language.
	 *
	 * @param language The language to create the message object for.
	 */
    protected Message(char language) {
		checkLanguage(language);

		try {
			Reader reader = null;
			if (System.getSecurityManager() == null) {
				File file = new File(UC_MSL);
				if (file.exists()) {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), MSL_ENCODING));
				}
			}

			if (reader == null) {
                reader = new InputStreamReader(this.getClass().getResourceAsStream(MESSAGE_FILE), MSL_ENCODING);
			}

			BufferedReader bufferedReader = new BufferedReader(reader);

			this.list = new ArrayList<MessageEntry>();
			String temp;
			while ((temp = bufferedReader.readLine()) != null) {
				int ofs = Character.isDigit(temp.charAt(7)) ? 8 : 7;
				if (temp.charAt(ofs) != language) {
					continue;
				}

                MessageEntry entry = new MessageEntry();
                entry.number = Integer.parseInt(temp.substring(0, ofs));
                entry.type = temp.charAt(ofs + 1);
                entry.message = adaptMessage(temp.substring(ofs + 2));

                this.list.add(entry);
			}
			bufferedReader.close();
		}
		catch (IOException ioException) {
			throw new RuntimeException("Could not load UC.MSL");
		}
	}

	/**
	 * Create a new message object for the given languages.
	 * Uses the {@link InputStream} as data source.
	 *
	 * @param language The language to create the message object for.
	 * @param defaultLanguage The language that will be used, if the desired language is not available.
	 * @param is The {@link InputStream} containing the message data
	 * @param reverse Skip the comment ('C') lines, as needed for reverse (number) lookups.
	 * @throws IOException If there are any IO problems
	 */
	protected Message(char language, char defaultLanguage, InputStream is, boolean reverse) throws IOException {
		checkLanguage(language);
		checkLanguage(defaultLanguage);

        InputStreamReader reader = new InputStreamReader(is, MSL_ENCODING);
		BufferedReader bufferedReader = new BufferedReader(reader);
		this.list = new ArrayList<MessageEntry>();
		String temp, currentMessage = null;
		char currentType = 'I';
		int currentNo = 0, lastNo = 0;
		while ((temp = bufferedReader.readLine()) != null) {
			int ofs = Character.isDigit(temp.charAt(7)) ? 8 : 7;
			if (reverse && (temp.charAt(ofs + 1) == 'C')) {
				// The 'C'omment lines make the same lookup ambiguous
				continue;
			}
			int no = Integer.parseInt(temp.substring(0, ofs));
			if (currentNo != 0 && currentNo < no) {
				// Only consider default language, if the wanted language is not found
                MessageEntry entry = new MessageEntry();
                entry.number = currentNo;
                entry.type = currentType;
                entry.message = adaptMessage(currentMessage);

                this.list.add(entry);
				currentNo = 0;
			}
			if (temp.charAt(ofs) == language) {
				lastNo = no;
                MessageEntry entry = new MessageEntry();
                entry.number = no;
                currentNo = 0;
                entry.message = adaptMessage(temp.substring(ofs + 2));
                entry.type = temp.charAt(ofs + 1);
				this.list.add(entry);
			}
			else if (temp.charAt(ofs) == defaultLanguage && no != lastNo) {
				currentNo = no;
				currentMessage = temp.substring(ofs + 2);
				currentType = temp.charAt(ofs + 1);
			}
		}
		if (currentNo != 0) {
			// The last message was only available in the default language
			MessageEntry entry = new MessageEntry();
			entry.number = currentNo;
			entry.type = currentType;
			entry.message = adaptMessage(currentMessage);
			this.list.add(entry);
		}
	}

	/**
	 * Converts the UC4 line feed character (backslash) into a newline.
	 *
	 * @param message The message containing maybe the narrow UC4 line feed character.
	 */
    private String adaptMessage(String message) {
		if (message == null) {
			return null;
		}
        int pos = message.indexOf('\\');
		if (pos == -1) {
			return message;
		}
        return message.replace('\\', '\n');
	}

	/**
	 * Convenience method to check, if the specified language is valid.
	 *
	 * @param language The language to check.
	 */
	private static void checkLanguage(char language) {
		if ("DEF".indexOf(language) == -1) {
			throw new IllegalArgumentException("Invalid language: '" + language + "'");
		}
	}

	/**
	 * Search for the position after the nth occurrence of a substring.
	 *
	 * @param s
	 *            string to search in
	 * @param sep
	 *            search string
	 * @param count
	 *            number of occurrences to skip
	 * @param start
	 *            index to start the search at
	 * @return int index after the nth occurrence of the search string
	 */
	private int nthIndexOf(String s, String sep, int count, int start) {
		if (count <= 0)
			return start;
		else {
			int i = s.indexOf(sep, start);
            return nthIndexOf(s, sep, --count, i + 1);
		}
	}

	/**
	 * This method replaces the insert placeholders in the given format
	 * message (&01, &02, ...) with the corresponding inserts parts (r1|r2|r3)
	 *
	 * @param format The message format containing unresolved parts
	 * @param inserts The inserts parts that will be used to replace the insert placeholder
	 * @return The resolved format, where all inserts have been replaced
	 */
	private String fillInsert(String format, String inserts) {
		if (inserts.length() == 0) {
			return format;
		}
		String params[] = inserts.split("\\|", -1);
		StringBuilder final_message = new StringBuilder();

		/*
		 * Fill parameter, which have references in them (If they are not
		 * replaced, some weird parameter number follows. I.e.: SYSDIAL02
		 * 9§maxJobs|##209840001 with &0 instead of maxJobs gives
		 * AOCP202|&0|##209840001 instead of AOCP202|9§maxJobs|##209840001
		 */
		for (int i = 0; i < params.length; i++) {
			if (params[i].startsWith("##")) {
				try {
                    params[i] = messageWithoutType(Integer.parseInt(params[i].substring(2)));
				}
				catch (NumberFormatException e) {
                    // Ignore, if number can't be parsed.
				}
			}
		}

		int oldMatchEnd = 0;
		Matcher matchTest = insertPattern.matcher(format);
		while (matchTest.find()) {
			int insertParNum = Integer.parseInt(matchTest.group(3));
			final_message.append(format.subSequence(oldMatchEnd, matchTest.start()));
			if (matchTest.group(1).startsWith("$")) {
				if (insertParNum <= 1) {
					final_message.append(inserts);
				}
				else {
					insertParNum -= 1;
					final_message.append(inserts.substring(nthIndexOf(inserts, "|", insertParNum, 0)));
				}
			}
			else {
				if (insertParNum - 1 >= 0 && insertParNum - 1 < params.length) {
					final_message.append(params[insertParNum - 1]);
				}
				else {
					final_message.append(matchTest.group());
				}
			}
			oldMatchEnd = matchTest.end();
		}
		final_message.append(format.substring(oldMatchEnd));
		return final_message.toString();
	}

	/**
	 * Return full message for message number. If not found, returns
	 * "E&lt;MSGNUM&gt;? &lt;INSERTS&gt;".
	 *
	 * @param num
	 *            number of message
	 * @param inserts
	 *            inserts the message
	 * @return full message
	 */
	public String message(int num, String inserts) {
		int low = 0;
		int high = list.size() - 1;
		int mid;
		MessageEntry entry;
		while (low <= high) {
			mid = (low + high) / 2;
		    entry = list.get(mid);
			if (entry.number == num) {
				return entry.type + fillInsert(entry.message, inserts);
			}
			if (num < entry.number)
				high = mid - 1;
			else
				low = mid + 1;
		}
		return "E" + num + "? " + inserts;
	}

	/**
	 * Return full message for message number. If not found, returns
	 * "&lt;MSGNUM&gt;? &lt;INSERTS&gt;".
	 *
	 * @param num
	 *            number of message
	 * @param inserts
	 *            inserts the message
	 * @return full message
	 */
	public String messageWithoutType(int num, String inserts) {
		return message(num, inserts).substring(1);
	}

	/**
	 * Returns the number of the message with the given text.
	 * @param text Message Text without parameter
	 * @param startNo Start Message-No
	 * @param endNo End Message-No
	 * @return Message-No or -1 on error
	 */
	public int reverse(String text, int startNo, int endNo) {
		int startIDX = findIndex(startNo);
		int endIDX = findIndex(endNo);

		for (int i = startIDX; i < endIDX; i++) {
		    MessageEntry entry = list.get(i);
			if (entry.message.equals(text))
				return entry.number;
		}
		return -1;
	}

	/**
	 * Search a message number.
	 * @param no Message No
	 * @return Index in list of Message No
	 */
	private int findIndex(int no) {
        MessageEntry entry = new MessageEntry();
        entry.number = no;

		Comparator<MessageEntry> comp = new Comparator<MessageEntry>() {
            public int compare(MessageEntry obj1, MessageEntry obj2) {
				return Integer.valueOf(obj1.number).compareTo(obj2.number);
			}
        };

        int index = Collections.binarySearch(this.list, entry, comp);
        return index < 0 ? -index - 1 : index;
    }

	/**
	 * Return text message for message number. If not found, returns
	 * "&lt;MSGNUM&gt;? ".
	 *
	 * @param num
	 *            number of message
	 * @return full message
	 */
	public String messageWithoutType(int num) {
		return message(num, "").substring(1);
	}

    /**
	 * A simple representation of a message, which consists of the message number, a message type and the message itself.
	 */
    protected static class MessageEntry {
        protected String message;
        char type;
        int number;
    }
}
