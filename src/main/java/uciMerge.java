/*
 * Flattens a uciStruct into one list of lines, the object itself being that list. Lines outside
 * any section come first, then the ODBC title and, for each source, a blank line, "<name>" and its
 * lines, then the UNIDATA and UNIVERSE titles with their lines. A section's title is added only
 * when it has lines. Each data source is reordered in place by sortDataSource before copying, so
 * building the view also changes the source.
 */
import java.util.Vector;

public class uciMerge extends Vector {

	Vector fileView;
	uciStruct thisFile;

	public uciMerge(uciStruct ufile) {
		super();
		fileView = this;
		thisFile = ufile;

		/* MSGEN and other lines outside of any section. */
		if (thisFile.com != null) {
			int size = thisFile.com.size();
			for (int i = 0; i < size; i++) {
				String cline = thisFile.com.getLine(i);
				fileView.addElement(cline);
			}
		}

		/* ODBC */
		int nSources = thisFile.odbc.odbcSize();
		if (nSources > 0) {
			String title = thisFile.odbc.toString();
			fileView.addElement(title);
			for (int i = 0; i < nSources; i++) {
				uciDataSource source = thisFile.odbc.getSourceAt(i);
				String sTitle =
					"<" + source.getName() + ">";
				fileView.addElement("");
				fileView.addElement(sTitle);
				sortDataSource(source);
				for (int j = 0; j < source.size(); j++) {
					String aLine = source.getLine(j);
					fileView.addElement(aLine);
				}
			}
		}
		/* UNIDATA */
		ucilog.println("uciMerge: before unidata");
		if (thisFile.ud != null) {
			int nLines = thisFile.ud.getSize();
			if (nLines > 0) {
				String title = thisFile.ud.toString();
				fileView.addElement(title);
				for (int i = 0; i < nLines; i++) {
					String ln = thisFile.ud.getLine(i);
					fileView.addElement(ln);
				}
			}
		}
		/* UNIVERSE */
		ucilog.println("uciMerge: before universe");
		if (thisFile.uv != null) {
			int nLines = thisFile.uv.getSize();
			if (nLines > 0) {
				String title = thisFile.uv.toString();
				fileView.addElement(title);
				for (int i = 0; i < nLines; i++) {
					String ln = thisFile.uv.getLine(i);
					fileView.addElement(ln);
				}
			}
		}

	}

	/****************************************************************
	Return the merged file as a Vector of lines.
	****************************************************************/

	public Vector getData() {
		return fileView;
	}

	/**
	 * Rebuilds the source as comment lines, then keyed lines, then the rest, dropping empty lines.
	 * A line goes to the first key in the chain it contains, tested before the '#' check, so a
	 * comment containing HOST counts as keyed.
	 */
	private void sortDataSource(uciDataSource ds) {
		String aLine, sortedLine;
		int i, k;
		Vector v = new Vector(), w = new Vector(), y = new Vector();
		k = ds.size();
		// Eight null slots give each key an insert position; add inserts rather than replaces, so
		// the nulls shift right and are skipped below. E.g. HOST then DBMSTYPE: add(3) gives
		// [n,n,n,HOST,...], add(0) gives [DBMSTYPE,n,n,n,HOST,...], output DBMSTYPE, HOST.
		w.setSize(8);
		for (i = 0; i < k; i++) {
			aLine = ds.getLine(i);
			if (aLine.length() > 0) {
				if (aLine.indexOf("DBMSTYPE") >= 0) {
					ucilog.println("DBMSTYPE setAt 0");
					w.add(0, aLine);
				} else if (aLine.indexOf("NETWORK") >= 0) {
					ucilog.println("NETWORK setAt 1");
					w.add(1, aLine);
				} else if (aLine.indexOf("SERVICE") >= 0) {
					ucilog.println("SERVICE setAt 2");
					w.add(2, aLine);
				} else if (aLine.indexOf("HOST") >= 0) {
					w.add(3, aLine);
				} else if (aLine.indexOf("ACCOUNT") >= 0) {
					w.add(4, aLine);
				} else if (aLine.indexOf("USERNAME") >= 0) {
					w.add(5, aLine);
				} else if (aLine.indexOf("MAXFETCHBUFF") >= 0) {
					w.add(6, aLine);
				} else if (aLine.indexOf("MAXFETCHCOLS") >= 0) {
					w.add(7, aLine);
				} else if (aLine.charAt(0) == '#') {
					v.addElement(aLine);
				} else {
					y.addElement(aLine);
				}
			}
		}
		ds.removeAllElements();
		for (i = 0; i < v.size(); i++) {
			sortedLine = (String) v.elementAt(i);
			if (sortedLine != null)
				ds.addElement(sortedLine);
		}
		for (i = 0; i < w.size(); i++) {
			sortedLine = (String) w.elementAt(i);
			if (sortedLine != null)
				ds.addElement(sortedLine);
		}
		for (i = 0; i < y.size(); i++) {
			sortedLine = (String) y.elementAt(i);
			if (sortedLine != null)
				ds.addElement(sortedLine);
		}
	}
}
