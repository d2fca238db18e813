/**
 * Loads the native ucireg library and passes the path to its setPath. A result of 1 sets the
 * shared static flag, which each construction first clears, and calls
 * uciDefaultPath.resetDefault().
 */
public class uciSetDefault {
  static {
    System.loadLibrary("ucireg");
  }
  native int setPath(String path);
  private static boolean set;
  
  public uciSetDefault(String path) {
    set=false;
    ucilog.println("uciSetDefault: "+path);
    if(setPath(path)==1) {
      set = true;
      uciDefaultPath.resetDefault(); 
    }
  }
  
  public static void main(String [] args) {
    new uciSetDefault("d:\\uciconfig\\config");
    ucilog.println("uciSetDefault:set = "+set);
  }
  
  public boolean setOk() {
    return set;
  }
}
