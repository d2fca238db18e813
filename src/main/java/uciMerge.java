import java.util.Vector;

/**
 * Flat list of file lines in this order: lines outside any section, then ODBC, UNIDATA and
 * UNIVERSE. The object itself is the list.
 */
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
		int nsRef1 = thisFile.odbc.odbcSize();
		if (nsRef1 > 0) {
			String title = thisFile.odbc.toString();
			fileView.addElement(title);
			for (int i = 0; i < nsRef1; i++) {
				uciDataSource eRef2 = thisFile.odbc.getSourceAt(i);
				int size = eRef2.getSize();
				String sTitle =
					"<" + eRef2.getName() + ">";
				// Each data source is written as a blank line, then "<name>", then its lines
				// sorted.
				fileView.addElement("");
				fileView.addElement(sTitle);
				// Sorting changes the data source itself, not only this view.
				sortDataSource(eRef2);
				for (int j = 0; j < eRef2.size(); j++) {
					String aLine = eRef2.getLine(j);
					fileView.addElement(aLine);
				}
			}
		}
		/* UNIDATA */
		ucilog.println("uciMerge: before unidata");
		if (thisFile.ud != null) {
			int nLines = thisFile.ud.getSize();
			if (nLines > 0) {
				String ttle = thisFile.ud.toString();
				fileView.addElement(ttle);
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
				String ttle = thisFile.uv.toString();
				fileView.addElement(ttle);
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
	 * Rebuilds the lines as comments, then the known keys, then the rest. Empty lines are dropped.
	 * A key is found by substring, and the first test that matches wins.
	 */
	private void sortDataSource(uciDataSource ds) {
		String aLine, sartm;
		int i, k;
		Vector v = new Vector(), w = new Vector(), y = new Vector();
		k = ds.size();
		// Eight null slots. add inserts rather than sets, so earlier lines shift right, and the
		// leftover nulls are skipped when copying back. With repeats, DBMSTYPE, DBMSTYPE, NETWORK
		// comes out as D, N, D.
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
			sartm = (String) v.elementAt(i);
			if (sartm != null)
				ds.addElement(sartm);
		}
		for (i = 0; i < w.size(); i++) {
			sartm = (String) w.elementAt(i);
			if (sartm != null)
				ds.addElement(sartm);
		}
		for (i = 0; i < y.size(); i++) {
			sartm = (String) y.elementAt(i);
			if (sartm != null)
				ds.addElement(sartm);
		}
	}
}
