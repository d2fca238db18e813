/*
 * Parses temp files through uciRead into uciStruct and checks comments, the UNIDATA and UNIVERSE
 * lines, the sources with their checks and types, and the fixed key and section order that
 * uciWrite produces.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Open (uciRead, uciStruct) and Save (uciWrite through uciMerge). */
public class uciStructTest
{
   @Rule
   public TemporaryFolder dir = new TemporaryFolder();

   private uciStruct open(String text) throws Exception
   {
      File f = uciTestKit.write(dir.getRoot(), "test.cfg", text);
      // Every call rewrites the same test.cfg and names the structure by its path.
      return new uciStruct(new uciRead(f).fileStore, f.getPath());
   }

   @Test
   public void openParsesSectionsSourcesAndChecks() throws Exception
   {
      uciStruct cfg = open(uciTestKit.SAMPLE);

      assertTrue(cfg.isRightFile());
      assertEquals(Arrays.asList("# sample config"), cfg.com);
      assertEquals(Arrays.asList("MAXFETCHBUFF = 8192"), cfg.ud);
      assertEquals(Arrays.asList("MAXFETCHCOLS = 400"), cfg.uv);
      assertEquals(4, cfg.odbc.odbcSize());
      String[] names = {"alpha", "beta", "gamma", "delta"};
      // delta has no HOST, so its check gives E_HOST; gamma's ORACLE maps to unknown yet still
      // passes the check.
      int[] codes = {uciConst.NO_Error, uciConst.NO_Error, uciConst.NO_Error, uciConst.E_HOST};
      int[] types = {uciConst.UniData, uciConst.UniVerse, uciConst.unknown, uciConst.UniData};
      for (int i = 0; i < 4; i++)
      {
         uciDataSource ds = cfg.odbc.getSourceAt(i);
         assertEquals(names[i], ds.getName());
         assertEquals(codes[i], ds.checkDataSource());
         assertEquals(types[i], ds.getDbmstype());
      }
      // A source compares as the list of its key lines; blank lines between sources are not kept.
      assertEquals(Arrays.asList("DBMSTYPE = UNIDATA", "NETWORK = TCP/IP", "SERVICE = udserver",
         "HOST = hostA", "ACCOUNT = /usr/ud/demo"), cfg.odbc.getSourceAt(0));
   }

   @Test
   public void isRightFileNeedsHeaderOrSourceName() throws Exception
   {
      // Section and key lines alone do not make a config file.
      assertFalse(open("# just text\nHOST = x\n[UNIDATA]\nA = 1\n").isRightFile());
      // One <name> line is enough even without the ODBC header, and the comment before it still
      // goes to com.
      uciStruct noHeader = open("# c\n<solo>\nDBMSTYPE = UNIDATA\n");
      assertTrue(noHeader.isRightFile());
      assertEquals("solo", noHeader.odbc.getSourceAt(0).getName());
      assertEquals(Arrays.asList("# c"), noHeader.com);
   }

   @Test
   public void missingKeysReportedInOrder() throws Exception
   {
      // A comment before the first source, and keys left without a value.
      uciStruct cfg = open("[ODBC DATA SOURCES]\n# sources\n<a>\nHOST = h\n<b>\nDBMSTYPE = UNIDATA\n"
         + "<c>\nDBMSTYPE = UNIDATA\nNETWORK = LAN\n"
         + "<d>\nDBMSTYPE = UNIDATA\nNETWORK = LAN\nSERVICE = udserver\nHOST =\nACCOUNT =\n");
      // The comment before <a> makes no source. Each check reports the first missing key in the
      // order DBMSTYPE, NETWORK, SERVICE, HOST. For example, a lacks DBMSTYPE even though it has
      // HOST, and in d an empty HOST counts as missing.
      assertEquals(4, cfg.odbc.odbcSize());
      assertEquals(uciConst.E_DBMSTYPE, cfg.odbc.getSourceAt(0).checkDataSource());
      assertEquals(uciConst.E_NETWORK, cfg.odbc.getSourceAt(1).checkDataSource());
      assertEquals(uciConst.E_SERVICE, cfg.odbc.getSourceAt(2).checkDataSource());
      assertEquals(uciConst.E_HOST, cfg.odbc.getSourceAt(3).checkDataSource());
   }

   @Test
   public void saveWritesInMergeOrder() throws Exception
   {
      // Sections out of order, and a source's lines unsorted with a comment among them.
      uciStruct cfg = open("# top\n[UNIVERSE]\nUV = 1\n[UNIDATA]\nUD = 2\n"
         + "[ODBC DATA SOURCES]\n<s>\nUSERNAME = u\nHOST = h\n# note\nDBMSTYPE = UNIDATA\n"
         + "EXTRA = x\nSERVICE = udserver\nNETWORK = LAN\n");
      File out = new File(dir.getRoot(), "out.cfg");
      new uciWrite(out.getPath(), cfg);

      // Traced: comment; ODBC header and blank line; the source's comment first; DBMSTYPE,
      // NETWORK, SERVICE, HOST; other keys as read, USERNAME before EXTRA; then UNIDATA, UNIVERSE
      // and a final blank line.
      assertEquals("# top\n[ODBC DATA SOURCES]\n\n<s>\n# note\nDBMSTYPE = UNIDATA\n"
         + "NETWORK = LAN\nSERVICE = udserver\nHOST = h\nUSERNAME = u\nEXTRA = x\n"
         + "[UNIDATA]\nUD = 2\n[UNIVERSE]\nUV = 1\n\n",
         new String(Files.readAllBytes(out.toPath())));
   }
}
