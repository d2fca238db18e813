import java.util.Vector;

/**
		Holds the data sources of the [ODBC DATA SOURCES] section.
*/

public class uciOdbc extends Vector {
	/**
	 * Static, so one value is shared by every instance. Any construction sets it to true.
	 */
	private static boolean haveOdbc = false;
	private boolean newItem = false;
	private boolean changed = false;
	private static final String title = "[ODBC DATA SOURCES]";
	private Vector dataSources;
	private uciDataSource cSource;

	public uciOdbc(String path) {
		// The object itself is the list of data sources, so odbcSize, dataSourceSize and getData
		// all read it.
		dataSources = this;
		haveOdbc = true;
	}

	public void moreLines(String aLine) {
		if (aLine.length() > 0) {
			// A '<' line starts a new data source. A later non-empty line is added to it; one
			// before the first '<' line has no source and is skipped.
			if (aLine.charAt(0) == '<') {
				cSource = new uciDataSource(aLine);
				dataSources.addElement(cSource);
			} else if (cSource != null) {
				// aLine has to be non-empty, or it wouldn't get here
				cSource.addLines(aLine);
			}
		}
	}

	public int dataSourceSize() {
		return dataSources.size();
	}

	public uciDataSource getSourceAt(int i) {
		return (uciDataSource) dataSources.elementAt(i);
	}

	public void addDataSource(uciDataSource ds) {
		dataSources.addElement(ds);
	}

	/**
	Return the size of Vector of uciDataSource(s) -- dataSources
	*/

	public int odbcSize() {
		return dataSources.size();
	}

	public static boolean haveData() {
		return haveOdbc;
	}
	public static void setData(boolean yn) {
		haveOdbc = yn;
	}

	public boolean haveChanged() {
		return changed;
	}
	public void setChanged(boolean yn) {
		changed = yn;
	}

	/**
	Return the current Vector containing the elements of type uciDataSource
	@return Current Vector of uciDataSource elements
	*/

	public Vector getData() {
		return dataSources;
	}

	/**
	* toString()
	* Return the section title.
	*/

	public String toString() {
		return title;
	}

	/**
	Build a uciDataSource from a Vector of lines and store it.
	
	@param v A Vector of String lines; the first one is the data source header.
	*/

	public void addDataSource(Vector v) {
		int siz = v.size();
		// An empty Vector adds nothing. checkDataSource runs only after all lines are added.
		if (siz > 0) {
			String cLine = (String) v.elementAt(0);
			uciDataSource cDS = new uciDataSource(cLine);
			dataSources.addElement(cDS);
			for (int i = 1; i < siz; i++) {
				cDS.addLines((String) v.elementAt(i));
			}
			cDS.checkDataSource();
		}
	}

}
