/*
 * Reads a text file line by line into the static fileStore vector, which each construction
 * replaces, and counts the lines in origLines; getLine returns a stored line by zero-based index.
 * Both fields are static, so every caller sees the file read last.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class uciRead {
  public static Vector fileStore;
  /**
   * Never reset, so the count adds up across every file read.
   */
  public static int origLines = 0;
  File currFile;
  
  public uciRead(File afile) throws IOException,FileNotFoundException {
    String temp;
    fileStore = new Vector();  //reset each time

    // Open the config file.  
    BufferedReader inputFile;
    try {
      inputFile = new BufferedReader(new FileReader(afile));
    } catch (FileNotFoundException fnfe) {
      throw fnfe;
    }
      
    try {
      do {
        temp = inputFile.readLine();
        // The loop ends when the line is null (EOF reached).
        if(temp != null) {
          fileStore.addElement(temp);
          origLines++;
        }
      } while (temp != null);
      ucilog.println("end of file, total "+origLines);      
    } catch (IOException ioe) {
      try { inputFile.close(); } catch (IOException closeIOE) {}
      throw ioe;
    }
    
    try {
      inputFile.close();
    } catch(IOException closeIOE) {
      ucilog.println("close "+afile.getName()+" problem");  
    }
  }
  
  public static String getLine(int lineNumber) {
    return (String)fileStore.elementAt(lineNumber);
  }
  
} //end of class uciRead
