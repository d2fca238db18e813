/*
 * Writes a configuration out as a text file, all inside the constructor. A uciMerge built from the
 * given uciStruct supplies the lines in order, and each is written with a line terminator. One
 * extra blank line ends the file, and opening the FileWriter replaces any existing file of that
 * name.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class uciWrite
{
  private File outFile;

  public uciWrite(String filename, uciStruct origCfg) throws IOException,
         FileNotFoundException
  {
    int cnt, line_cnt=0;
    BufferedWriter bufWriter = null;
    String line;

    outFile = new File(filename);
    uciMerge orig_list = new uciMerge(origCfg);

    try {
      bufWriter = new BufferedWriter(new FileWriter(outFile));
    } catch (FileNotFoundException fofe) {
      throw fofe;
    }

    cnt=orig_list.size();
    try {
    for (line_cnt=0; line_cnt<cnt; line_cnt++)
    {
      line = (String)orig_list.get(line_cnt);
      // Empty entries still get their newline, so blank lines in the list are kept.
      if (line.length() > 0)
        bufWriter.write(line, 0, line.length());
      bufWriter.newLine();
    }
    bufWriter.newLine();
    } catch (IOException ioe) {
	// The close is done quietly so that the caller sees the original write error, not a close
	// error.
	try { bufWriter.close(); } catch (IOException closeIOE) {}
	throw ioe ;
    }

    try {
    	bufWriter.close();
    } catch (IOException ioe) {
	ucilog.println("close " + outFile.getName() + " problem") ;
	throw ioe ;
    }
  }
}
