import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
This routine should take the following message file format:

* MSGEX: Specifies whether to execute external scripts when messages from
  the console are received.  The values can be true [default], false.
* Second line of description

Where * is the leading delimiter and blank lines are ignored.  It will turn
this into a Vector of ConfigItem objects that can be looked up via the 'lookup'
function.

*/

public class uciHelp {

	private final static int MaxLines = 32;

	public Vector helpData = new Vector();

	/**
	 * Blank lines are skipped. A line starting with '*' closes the item being collected. A read
	 * error leaves only the items built so far.
	 */
	public uciHelp(String fname) {
		try {
			BufferedReader fd = new BufferedReader(new FileReader(fname));
			Vector v = new Vector();
			String line;
			while ((line = fd.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}
				if ((line.charAt(0) == '*') && (v.size() != 0)) {
					helpData.addElement(new ConfigItem(v));
					v.removeAllElements();
				}
				v.addElement(line);
			}
			// The last item has no following '*' line, so it is stored here.
			if (v.size() != 0) {
				helpData.addElement(new ConfigItem(v));
			}
			fd.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Exact, case-sensitive match, and the first match wins. An unknown name or empty help text
	 * gives "==No Description==".
	 */
	public String lookup(String pName) {
		int k = helpData.size();
		String hString = null;
		for (int i = 0; i < k; i++) {
			ConfigItem ci = (ConfigItem) helpData.elementAt(i);
			if (ci.pName.equals(pName)) {
				hString = ci.pHelp;
				break;
			}
		}
		if (hString == null || hString.equals("")) {
			hString = "==No Description==";
		}
		return hString;
	}

	public static void main(String[] args) {
		uciHelp uh = new uciHelp("udtconf.help");
		for (int i = 0; i < uh.helpData.size(); i++) {
			ConfigItem ci = (ConfigItem) uh.helpData.elementAt(i);
			System.out.println(ci.pName);
			System.out.println(ci.pHelp);
		}
		System.out.println("lookup=" + uh.lookup("MSGTX"));
	}

	class ConfigItem {
		public String pName, pHelp;

		ConfigItem(Vector v) {
			String line;
			// The name is the first line minus its first character, up to any ':' and without
			// blanks. Text after that ':' is handled as the second line, which drops up to the ':'.
			pName = ((String) v.elementAt(0)).substring(1);
			if (pName.indexOf(':') >= 0) {
				v.insertElementAt(pName, 1);
				pName = pName.substring(0, pName.indexOf(':'));
			}
			pName = pName.trim();
			int start = 0, end;
			pHelp = "";
			for (int i = 1, k = v.size(); i < k; i++) {
				line = (String) v.elementAt(i);
				start = 0;
				if (i == 1) {
					// On the second line, text up to and including the first ':' is dropped.
					// Without a ':', indexOf gives -1 and the start stays 0.
					start = line.indexOf(':') + 1;
				}
				end = line.length();
				// skip leading blanks and tabs
				for (; start < end; start++) {
					char c = line.charAt(start);
					if (c != ' ' && c != '\t') {
						break;
					}
				}
				// Each piece is followed by a space. "MSGEX: Run scripts" and "  when set" give
				// "Run scripts when set ".
				pHelp += line.substring(start) + " ";
			}
		}
	}
}
