/**
 * Loads the ucireg native library when the class initializes. Each constructor calls the native
 * getPath, which passes the path back through javaCharData into the static thePath, and only a
 * return of 1 sets the flag that havePath reports until resetDefault clears it.
 */
public class uciDefaultPath {

    native int getPath();
    public static String thePath;
    private static boolean alreadyGet=false;
    int test;
    static
    {
    	System.loadLibrary("ucireg");
    }
    public uciDefaultPath(){
        if(getPath()==1){
            alreadyGet=true;
        }
        else
            ucilog.println("load native failed");

    }

    // called back from the native library with the default path
    public void javaCharData(String val){
        thePath=val;
        ucilog.println("uciDefaultPath: thePath="+thePath+"val="+val);
    }


        public static void main(String[] args) {
       new uciDefaultPath();

       }
        
       public static boolean havePath(){
           return alreadyGet;
       }

       public static String getDefault(){
           return thePath;
       }

       public static void resetDefault(){
           alreadyGet=false;
       }
}
