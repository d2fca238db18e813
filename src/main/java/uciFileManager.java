/*
 * Opens, saves and closes the configuration file for the editor. The current file name and File
 * are static, so every instance shares them, and a loaded uciStruct is handed to
 * UCICfgEd.rootPanel, either stored directly on first load or passed to resetRootPanel later.
 * Saves go through uciWrite only while fileName is set and both write flags allow it, and they
 * clear the changed marks on success. checkSave offers to save pending changes before a file is
 * opened or closed.
 */
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JOptionPane;

public class uciFileManager
{
   uciStruct configFile;

   uciRead infile;

   uciWrite outFile;

   static File openFile;

   static String fileName;
   boolean userWantsWrite=true;
   static boolean canWriteFile=false;

   boolean fileExists(String name)
   {
      return new File(name).exists();
   }

   // open the file with name
   // fill up the config object
   // if fail, return false
   // show error message if any
   boolean openFile(String name, boolean ignore) throws IOException, FileNotFoundException
   {

      // Runs first so unsaved changes can still be saved under the old fileName before it is
      // replaced. A reopen with ignore set has already asked, before fileName took the new name.
      if (!ignore)
         checkSave();
      // Put back when the file is rejected or fails to read, so a save never writes there.
      String oldName=fileName;
      File oldFile=openFile;
      fileName=name;
      canWriteFile=true;
      openFile=new File(name);

      if (fileExists(name))
      {
         try
         {
            infile=new uciRead(openFile);
            configFile=new uciStruct(infile.fileStore,name);

            // ignore accepts a file that isRightFile rejects; otherwise a rejected file returns
            // false without reaching the root panel.
            if(configFile.isRightFile()||ignore){
               // The first configuration is stored directly; later ones go through resetRootPanel
               // instead.
               if(UCICfgEd.rootPanel.configFile!=null){
                   UCICfgEd.rootPanel.resetRootPanel(configFile);
                   return true;
               }
               UCICfgEd.rootPanel.configFile=configFile;
               return true;
            }
            fileName=oldName;
            openFile=oldFile;
            return false;
         }
         catch (FileNotFoundException ex)
         {
            // Each read failure shows a message, beeps and restores the old name, then rethrows so
            // the caller also sees it.
            JOptionPane.showMessageDialog(UCICfgEd.mainFrame, "Failed to open \""+name+ "\".");
            Toolkit.getDefaultToolkit().beep();
            fileName=oldName;
            openFile=oldFile;
            throw ex;
         }
         catch (IOException ex)
         {
            JOptionPane.showMessageDialog(UCICfgEd.mainFrame, "Failed to read \""+name+ "\".");
            Toolkit.getDefaultToolkit().beep();
            fileName=oldName;
            openFile=oldFile;
            throw ex;
         }
      }
      else
      {
         // A name with no file yet starts an empty uciStruct under that name and reports success.
         canWriteFile=true;
         fileName=name;
         configFile=new uciStruct(name);
         if(UCICfgEd.rootPanel.configFile!=null)
             UCICfgEd.rootPanel.resetRootPanel(configFile);
         else
             UCICfgEd.rootPanel.configFile=configFile;
         return true;
      }
   }

   // save the current data into the fileName
   void saveFile() throws IOException
   {

      // After closeFile clears fileName, or when writing is turned off, this returns without
      // writing or showing any message.
      if (fileName!=null && userWantsWrite && canWriteFile)
      {
         openFile=new File(fileName);
         try
         {
            outFile=new uciWrite(fileName, UCICfgEd.rootPanel.configFile);
         }
         catch (FileNotFoundException ex)
         {
            JOptionPane.showMessageDialog(UCICfgEd.mainFrame, "Failed to open \""+ fileName+ "\".");
            Toolkit.getDefaultToolkit().beep();
            throw ex;
         }
         catch (IOException ex)
         {
            JOptionPane.showMessageDialog(UCICfgEd.mainFrame, "Failed to write \""+ fileName+ "\".");
            Toolkit.getDefaultToolkit().beep();
            throw ex;
         }
         // Reached only when uciWrite did not throw, so after a failed write the changes stay
         // marked and checkSave will ask again.
         UCICfgEd.rootPanel.configFile.clearChanged();
      }
   }

   void saveFile(String name) throws IOException
   {

      if (name!=null && userWantsWrite && canWriteFile)
      {
         // Writes to the given name while fileName stays as it was, though openFile now points at
         // the new name.
         openFile=new File(name);
         try
         {
            outFile=new uciWrite(name, UCICfgEd.rootPanel.configFile);
         }
         catch (FileNotFoundException ex)
         {
            JOptionPane.showMessageDialog(UCICfgEd.mainFrame, "Failed to open \""+ name+ "\".");
            Toolkit.getDefaultToolkit().beep();
            throw ex;
         }
         catch (IOException ex)
         {
            JOptionPane.showMessageDialog(UCICfgEd.mainFrame, "Failed to write \""+ name+ "\".");
            Toolkit.getDefaultToolkit().beep();
            throw ex;
         }
         UCICfgEd.rootPanel.configFile.clearChanged();
      }
   }

   void saveAsFile(String name) throws IOException
   {
      // fileName takes the new name first, even when writing is off or fails, so later saves go to
      // it.
      fileName=name;
      if ( userWantsWrite && canWriteFile)
         saveFile(name);
   }

   void closeFile() throws IOException
   {
      ucilog.println("checkSave called closeFile");
      // If checkSave rethrows a failed save, the name and file below are kept, so the file stays
      // open with its changes.
      checkSave();

      fileName=null;
      openFile=null;

   }

   public void setWritable(boolean writable)
   {
      userWantsWrite = writable;
   }

   boolean isFileOpen()
   {
      // Depends on openFile only; closeFile nulls both it and fileName.
      if (openFile!=null)
         return true;
      return false;
   }

   boolean canWrite()
   {
      return canWriteFile;
   }

   public static void setOpenFile(String name)
   {
      // Marks a file as current and writable without reading it.
      openFile=new File(name);
      fileName=name;
      canWriteFile=true;
   }

   /**
    * Prompts only when a configuration exists, a file is open and there are changes; only Yes
    * saves. A failed save is rethrown, after its message, so the caller keeps the changes.
    */
   public void checkSave() throws IOException
   {
      ucilog.println("in checkSave: config="+UCICfgEd.rootPanel.configFile);
      ucilog.println("isFileOpen()="+isFileOpen());
      if(UCICfgEd.rootPanel.configFile==null)
          return;
      if(isFileOpen())
      {
         if(UCICfgEd.rootPanel.configFile.changed())
         {
            int option = JOptionPane.showConfirmDialog(UCICfgEd.mainFrame, "Do you want to save the changes you have made to file "+fileName+"?");
            // Cancel does not stop the caller: it goes on with its open or close just as after No.
            switch (option)
            {
               case JOptionPane.YES_OPTION:
               {
                  saveFile();
                  break;
               }
            }
         }
      }
   }

   String getCurrentFileName()
   {
      return fileName;
   }

}
