/*
 * Holds a config file split into sections: leading comment lines, optional UNIDATA and UNIVERSE
 * blocks, and the ODBC data-source section. The parsing constructor walks the lines once, then
 * runs checkDataSource on each parsed source and only logs failures. Other methods replace or
 * extend sections and set changedFlag, which changed() reports and clearChanged() resets. setOdbc
 * records whether an ODBC section was seen, and isRightFile() returns it.
 */
import java.util.Vector;

public class uciStruct{
    public Vector fileView;
    private int totalLines;
    public uciComment com = null;
    public uciDbms ud = null;
    public uciDbms uv = null;
    public uciOdbc odbc = null;
    private String name;
    private uciDataSource ds;
    public static final String odbcline = "[ODBC DATA SOURCES]";
    public static final String universeline = "[UNIVERSE]";
    public static final String unidataline = "[UNIDATA]";


    boolean changedFlag = false;
    boolean setOdbc = false;
    /**
     * Builds an empty config for a new file: it has an empty ODBC section and no fileView, and is
     * flagged both as changed and as having an ODBC section.
     */
    public uciStruct(String fileName) {
        name = fileName;
        odbc = new uciOdbc(odbcline);
        changedFlag = true;
        setOdbc = true;
    }

    /**
     * The name stays null, so toString() returns null for a config built this way.
     */
    public uciStruct(Vector newLines) {
        this(newLines, null);
    }

    /**
     * Line parser with states Comment, UniData, UniVerse and Odbc (uciConst). Header
     * lines create their section and are not added as lines. Every later line goes to the current
     * section until the next header.
     */
    public uciStruct(Vector newLines, String fileName) {
        String line;
        int state = uciConst.Comment;


        if (fileName != null) {
            name = fileName;
        }
        setOdbc = false;
        changedFlag = false;
        // The caller's vector is kept by reference as fileView.
        fileView = newLines;
        totalLines = fileView.size();

        com = new uciComment();
        odbc = new uciOdbc(odbcline);

        for (int i = 0; i < totalLines; i++) {
            line = (String) fileView.elementAt(i);
            ///////////////////////////////
            // Determine what type of line we've just read in.
            ///////////////////////////////
            if (line.equals(odbcline)) { // Odbc section/data sources.
                state = uciConst.Odbc;
                // The header line is not stored, because the odbc object was already created with
                // its text.
                setOdbc = true;
            } else if (line.equals(unidataline)) { // UNIDATA section.
                state = uciConst.UniData;
                // A repeated header replaces the earlier block with a new empty one.
                ud = new uciDbms(line);
            } else if (line.equals(universeline)) { // UNIVERSE section.
                state = uciConst.UniVerse;
                uv = new uciDbms(line);
            } else {
                // Data source name line check (i.e. <customers>).
                if (line.length() > 0 && !setOdbc && line.charAt(0) == '<'
                        && line.charAt(line.length() - 1) == '>') {
                    state = uciConst.Odbc;
                    setOdbc = true;
                }

                switch (state) {
                    case uciConst.Comment: // leading comment lines.
                        com.moreLines(line);
                        break;
                    case uciConst.UniData: // UNIDATA section.
                        // ud and uv are non-null here because state only reaches these cases after
                        // their header created them.
                        ud.moreLines(line);
                        break;
                    case uciConst.UniVerse: // UNIVERSE section.
                        uv.moreLines(line);
                        break;
                    case uciConst.Odbc:
                        odbc.moreLines(line);
                        break;
                    default:
                        ucilog.println("ParseBlock: wrong type.");
                        break;
                } // end of switch().
            }
        }
        if (odbc.haveData()) {
            for (int count = 0; count < odbc.size(); count++) {
                ds = odbc.getSourceAt(count);
                if (ds.checkDataSource() != uciConst.NO_Error) {
                    ucilog.println(ds.toString() + " have problem");
                }
            }
        }
    }

    /**
     * The old section object is replaced rather than emptied, so anyone holding the earlier odbc
     * reference keeps the old sources.
     */
    public void deleteOdbc() {
        odbc = new uciOdbc(odbcline);
        changedFlag = true;
    }

    public void setChanged() {
        changedFlag = true;
    }

    public void clearChanged() {
        changedFlag = false;
    }

    public boolean isRightFile() {
        ucilog.println("isRightFile():setOdbc=" + setOdbc);
        return setOdbc;
    }

    /**
     * These getters consult static uciDbms and uciOdbc checks rather than this instance's fields
     * before returning.
     */
    public Vector getUV() {
        if (uciDbms.haveUniverse()) {
            return uv;
        } else {
            return null;
        }
    }

    public Vector getUD() {
        if (uciDbms.haveUnidata()) {
            return ud;
        } else {
            return null;
        }
    }

    public Vector getOdbc() {
        if (uciOdbc.haveData()) {
            return odbc.getData();
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean haveUnidata() {
        return uciDbms.haveUnidata();
    }

    public static boolean haveUniverse() {
        return uciDbms.haveUniverse();
    }

    public static boolean haveOdbc() {
        return true;
    }

    /**
     * The first line must be the UNIDATA or UNIVERSE header, which creates that block anew before
     * the rest is appended. Any other first line skips everything via break point, yet changedFlag
     * is still set, even for an empty vector.
     */
    public void addDbms(Vector dbms) {
        int count, i;
        String line;
        int state = uciConst.Comment;

        count = dbms.size();
        if (count > 0) {
            point:
            {
                line = (String) dbms.elementAt(0);
                if (line.equals(unidataline)) {
                    state = uciConst.UniData;
                    ud = new uciDbms(line);
                } else {
                    if (line.equals(universeline)) {
                        state = uciConst.UniVerse;
                        uv = new uciDbms(line);
                    } else {
                        break point;
                    }
                }
                for (i = 1; i < count; i++) {
                    line = (String) dbms.elementAt(i);
                    if (state == uciConst.UniData) {
                        ud.moreLines(line);
                    } else {
                        uv.moreLines(line);
                    }
                }
            }
        }
        changedFlag = true;
    }

    /**
     * Index 0 is never appended: it creates a new section only if it is the ODBC header, and
     * otherwise the remaining lines go onto the existing section.
     */
    public void addOdbc(Vector source) {
        int count, i;
        String line;

        count = source.size();
        if (count > 0) {
            line = (String) source.elementAt(0);
            if (line.equals(odbcline)) {
                odbc = new uciOdbc(line);
            }
            for (i = 1; i < count; i++) {
                line = (String) source.elementAt(i);
                odbc.moreLines(line);
            }
        }

        changedFlag = true;
    }

    /**
     * Delegates to the current ODBC section and marks the config changed.
     */
    public void addDataSource(Vector source) {
        odbc.addDataSource(source);
        changedFlag = true;
    }

    public boolean changed() {
        return changedFlag;
    }
}
